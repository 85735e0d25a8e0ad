package com.elrero.app.domain;

public class VideoEntity{
    public  int ID;
    public  String title;//标题
    public String filePath; //路径
    /**
     * An int, so sizes of 2 GiB or more do not fit.
     */
    public int size;//文件大小
    public int duration; //时长
}
