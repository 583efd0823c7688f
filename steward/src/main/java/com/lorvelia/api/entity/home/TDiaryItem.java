package com.lorvelia.api.entity.home;

import com.lorvelia.api.entity.locale.TLocale;

public class TDiaryItem extends TLocale implements TItemInfoEntity {
}
