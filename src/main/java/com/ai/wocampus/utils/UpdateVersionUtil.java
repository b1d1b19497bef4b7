/*
 * Downloads an update package over HTTP into the app's external files area, then asks the system
 * to open it as an Android package for installation. InitDownLoadDialog must run before
 * startUpdate, because the download sends progress through the Handler to the dialog and dismisses
 * the dialog when it finishes or on an I/O error. startUpdate runs downLoadFile synchronously and
 * opens the file only when a File comes back. Progress travels as a "process" int inside a Bundle.
 */
package com.ai.wocampus.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 版本更新
 *
 */
public class UpdateVersionUtil {
    private Context mContext;
    private ProgressDialog progressDialog;
    private String strUrl;
    private int downloaded = 0;
    
    /**
     * Created when the object is built, so it is bound to the looper of the constructing thread,
     * and progress messages from the download are handled on that thread.
     */
    Handler handler = new Handler() {			//往消息队列里面添加消息(进度)，并进行显示
        @Override
        public void handleMessage(Message msg) {
            int process = msg.getData().getInt("process");
            System.out.println("Handler进度："+process);
            progressDialog.setProgress(process);
        }
    };
    
    public UpdateVersionUtil(){
    	
    }
    
    public UpdateVersionUtil(Context mContext){
    	this.mContext = mContext;
    }
    
    public UpdateVersionUtil(Context mContext, String strUrl){
        this.mContext = mContext;
        this.strUrl = strUrl;
    }

    /**
     * 更新提示对话框
     */
    public void InitDownLoadDialog(){			//初始化进度对话框
        // Builds the horizontal, determinate dialog that the handler fills and downLoadFile
        // dismisses.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("提示");
        progressDialog.setMessage("更新进度");
        progressDialog.setProgress(100);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }
    
    /**
     * 下载文件
     */
    protected File downLoadFile(String httpUrl){
    	// the app's own folder, which other apps cannot write to
    	File tmpFile = new File(mContext.getExternalFilesDir(null), Environment.DIRECTORY_DOWNLOADS);
        if (!tmpFile.exists()) {
            tmpFile.mkdir();
        }
    	// The name is fixed, so each download overwrites the previous file.
    	final File file = new File(tmpFile, "WoCampus.apk");		//文件的保存地址
        try {
            URL url = new URL(httpUrl);
            try {
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                InputStream is = conn.getInputStream();				//得到输入流
                FileOutputStream fos = new FileOutputStream(file);		//获取FileOutputStream对象
                byte[] buf = new byte[256];
                conn.connect();
                double count = 0;
                // Any code below 400 has its body read; other codes only show a toast.
                if (conn.getResponseCode() < 400) {
                	long fd = conn.getContentLength();	    //总长度
                    int i=0;							//当前长度
                    while (count <= 100 && is !=null) {
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        int numRead = is.read(buf);
                        i+=numRead;
                        // Percent is bytes read so far times 100 over the reported length, using
                        // long arithmetic so i*100 cannot overflow int. For example, 250,000 of
                        // 1,000,000 bytes gives 25.
                        downloaded = (int) (i*100L/fd);					//当前读取长度 除以 总长度 乘以100
                        bundle.putInt("process", downloaded);
                        msg.setData(bundle);
                        handler.sendMessage(msg);						//将将字节写入文件的进度放进消息队列里面，并且调用Handler进行显示
                        // read returns -1 at end of stream, which ends the loop after one last
                        // progress message.
                        if (numRead <= 0) {							//如果没有读取到字节
                        	break;
                        } else {
                            fos.write(buf, 0, numRead);
                        }
                    }
                } else {
                    Toast.makeText(mContext, "连接超时",Toast.LENGTH_SHORT).show();
                }
                conn.disconnect();
                fos.close();
                is.close();
                progressDialog.dismiss(); 	//当成功下载后取消对话框
            } catch (IOException e) {
                e.printStackTrace();
                progressDialog.dismiss();
                // Null tells startUpdate not to open anything.
                return null;								// 下载失败，不安装
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return file;
    }
    
    /**
     * 打开文件
     */
    private void openFile(File file) {
        Log.e("OpenFile", file.getName());
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);					//添加一个新的任务栈
        intent.setAction(Intent.ACTION_VIEW);							//打开一个ACTION
        // The Android package MIME type makes the system hand the file to the package installer.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        //设置一个file数据路径
        //设置Type为"application/vnd.android.package-archive"
        mContext.startActivity(intent);
    }
    
    /**
     * 下载更新文件
     */
    public void startUpdate(){
        // Runs on the calling thread and blocks until the download finishes.
        File file = downLoadFile(strUrl);
        if (file != null) {
            openFile(file);
        }
    }
}
