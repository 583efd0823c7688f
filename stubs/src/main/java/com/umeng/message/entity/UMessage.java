// A plain stand-in for Umeng push's UMessage (a pushed message; the stand-in delivers none).
package com.umeng.message.entity;

public class UMessage {
}
