package com.lorvelia.api.entity.home;

public class TArticleItem extends com.lorvelia.api.entity.knowledge.TArticle implements TItemInfoEntity {
}
