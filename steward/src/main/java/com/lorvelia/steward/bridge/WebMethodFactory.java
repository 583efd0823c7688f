/*
 * Turns the numeric type sent from JavaScript into a WebMethod. Each method is created on first
 * request and then cached, so later calls with the same type share one instance.
 */
package com.lorvelia.steward.bridge;

import android.util.SparseArray;

import com.lorvelia.steward.bridge.method.AlertMethod;
import com.lorvelia.steward.bridge.method.ArticleMethod;
import com.lorvelia.steward.bridge.method.CaseMethod;
import com.lorvelia.steward.bridge.method.KnowledgeMethod;
import com.lorvelia.steward.bridge.method.ShareMethod;
import com.lorvelia.steward.bridge.method.SubjectMethod;

/**
 * 提供 获取对应的 javascript api对应的方法
 */
public class WebMethodFactory {

    private SparseArray<WebMethod>  methodCache;

    public WebMethodFactory(){
        methodCache = new SparseArray<>();
    }


    /**
     * getMethod(1) creates a ShareMethod and caches it the first time, then returns that same
     * object. An unknown type such as 4 returns null and nothing is cached.
     */
    public WebMethod getMethod(int methodType){
        WebMethod method = methodCache.get(methodType);
        if(method==null){
            method = createMethod(methodType);
             if(method!=null){
                methodCache.put(methodType,method);
            }
        }
        return method;
    }


    private WebMethod createMethod(int methodType){
        WebMethod method = null;
        // Only 1, 2, 3, 11, 12 and 13 are mapped. Any other value leaves method null.
        switch (methodType){
            case 1:
                method = new ShareMethod();break;
            case 2:
                method = new AlertMethod();break;
            case 3:
                method = new SubjectMethod();break;
            case 11:
                method = new CaseMethod();break;
            case 12:
                method = new ArticleMethod();break;
            case 13:
                method = new KnowledgeMethod();break;
        }
        return method;
    }


}
