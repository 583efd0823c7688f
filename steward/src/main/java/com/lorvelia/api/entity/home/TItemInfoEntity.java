package com.lorvelia.api.entity.home;

public interface TItemInfoEntity {
}
