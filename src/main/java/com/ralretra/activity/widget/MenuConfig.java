/*
 * Holds sliding menu settings: a menu weight that defaults to 0.8, plus integer styling values.
 */
package com.ralretra.activity.widget;

public class MenuConfig
{
	float menuWeight = 0.8f;
	int itemDownRelease;
	int itemDownBack;
	int paddingRight;
	int paddingLeft;
	int paddingBottom;
	int paddingTop;
	int titleHeight;
	int rightShadow;
	int menuSep;
	int menuBackground;
	int bodyBackground;
}
