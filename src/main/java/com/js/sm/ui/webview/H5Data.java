package com.js.sm.ui.webview;

//定义的泛型类  h5 交互类
public class H5Data<T>
{
    public  String action;
    public T params;
}
