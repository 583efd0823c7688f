package com.lorvelia.api.entity.user;

public class TNewMessage {
}
