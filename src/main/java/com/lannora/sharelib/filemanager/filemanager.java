/*
 * Blocking helpers for HTTP and local paths: copying a URL's response body into a file, decoding a
 * URL's response into a Bitmap, taking the name part of a path, and creating one directory.
 * Failures are logged and reported as false or null rather than thrown.
 */
package com.lannora.sharelib.filemanager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class filemanager {
	public boolean downLoadFile(String pathurl,String filename,String filepath)
	{
		boolean bRet = false;
		// Only the directory has spaces stripped, and the target is a plain concatenation, so
		// "/sdcard/my dir/" plus "a.png" gives "/sdcard/mydir/a.png" and filepath must end with a
		// separator.
		filepath = removeBlank(filepath);
		InputStream input = null;
		try {
			// A null or empty filename returns false without any connection.
			if(filename!=null&&filename.length()>0)
			{
				URL url = new URL(pathurl);
				HttpURLConnection httpurl = (HttpURLConnection) url.openConnection();
				httpurl.setConnectTimeout(5000);
				httpurl.setDoInput(true);
				httpurl.connect();
				input = httpurl.getInputStream();
				if (input != null) {
					FileOutputStream out = new FileOutputStream(filepath + filename);
					int len;
					byte[] buffer = new byte[1024];
					while ((len = input.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
					// Set only after the whole body has been copied; an exception while reading
					// leaves it false.
					bRet = true;
					out.flush();
					out.close();
				}
				
				
			}
			
		} catch (Exception e) {
			Log.e("com.lannora.sharelib.file", "download file failed. "+e.toString());
		}	
		finally
		{
		
			try {
				// If the connection failed before input was assigned, the resulting exception is
				// swallowed here too.
				input.close();
			} catch (Exception e2) {
				
			}
		}
		return bRet;
	}
	
	public String removeBlank(String str) {
		return str.replace(" ", "");
	}
	
	// 获取文件名
	public String getFileName(String pathandname) {
		String filename;
		if (pathandname == null) {
			filename = "";
		} else {
			// Any backslash takes precedence, so "a/b\\c/d" yields "c/d"; a path with no separator
			// is returned whole.
			int start = pathandname.lastIndexOf("\\");
			if (start < 0) {
				start = pathandname.lastIndexOf("/");
			}
			if (start >= 0) {
				filename = pathandname.substring(start + 1);
			} else {
				filename = pathandname;
			}
		}
		return filename;
	}
	
	public boolean NewFolder(String strPath)
	{
		boolean bRet = false;
		try {
			File myFilePath = new File(strPath);
			if (!myFilePath.exists()) {
				// mkdir creates only the last level and returns false when a parent directory is
				// missing.
				bRet = myFilePath.mkdir();
			}else
			{
				Log.e("com.lannora.sharelib.file", "new folder exist.");
				// An existing path counts as success, whether it is a directory or a file.
				bRet = true;
			}
		} catch (Exception e) {
			Log.e("com.lannora.sharelib.file", "create new folder failed. "+e.toString());
			bRet = false;
		}
		return bRet;
	}
	
	public Bitmap returnBitMapWithUrl(String imgUrl)
	{
		Bitmap bitmap = null;
		Log.e("com.lannora.sharelib.file", "returnBitMapWithUrl");
		URL myFileUrl;
		try 
		{
			myFileUrl = new URL(imgUrl);
		} catch (MalformedURLException e) 
		{
			e.printStackTrace();
			Log.e("com.lannora.sharelib.file", "create bitmap failed. "+e.toString());
			return null;
		}
			try 
			{
				HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
				conn.setDoInput(true);
				conn.connect();
				java.io.InputStream is = conn.getInputStream();
				// decodeStream gives null when the data is not a decodable image, and an
				// IOException also leaves null.
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
			} catch (IOException e) 
			{
				e.printStackTrace();
				Log.e("com.lannora.sharelib.file", "connect bitmap failed. "+e.toString());
			}
		return bitmap;

	}
}
