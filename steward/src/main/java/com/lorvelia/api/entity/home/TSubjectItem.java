package com.lorvelia.api.entity.home;

public class TSubjectItem extends com.lorvelia.api.entity.knowledge.TSubject implements TItemInfoEntity {
}
