/*
 * Plain holder for a sliding menu entry's body, group and id.
 */
package com.ralretra.activity.widget;

public final class SlidingMenuItem
{
	public Object body;
	public int group;
	public int id;
}
