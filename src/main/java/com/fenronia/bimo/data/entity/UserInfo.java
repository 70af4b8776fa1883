package com.fenronia.bimo.data.entity;

public class UserInfo {
}
