/*
 * Public-field holder that util.GetSystemParamSize fills with density and pixel sizes.
 */
package com.lannora.sharelib.util;

//屏幕尺寸
public class ScreenParam 
{
	public float fDensity;
	public int nDisplayHeight;
	public int nDisplayWidth;
	public int nScreenHeight;
	public int nScreenWidth;
	
}
