package com.bribelor.ttqg.base.oss;

/**
 * Selects which Policy directory prefixes the object key.
 */
public enum OssFileType {
    UserPhoto,    //用户头像照片
    CheDu,        //车队photo
    Chat,         //聊天
    Other
}
