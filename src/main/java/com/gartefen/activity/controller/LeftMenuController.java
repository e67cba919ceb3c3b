/*
 * Keeps a HomeAct and the HomeActivity taken from it at construction for the left menu;
 * getMenuStatus performs no work.
 */
package com.gartefen.activity.controller;

import com.gartefen.activity.act.HomeAct;
import com.gartefen.activity.ui.HomeActivity;
import com.gartefen.activity.widget.MenuView;

public class LeftMenuController {
	private MenuView.ClickActionListener actionListener;
	private HomeActivity context;
	private HomeAct homeAct;
	private MenuView menuView;

	public LeftMenuController(HomeAct homeAct){
		this.homeAct = homeAct;
		this.context = homeAct.getContext();
	}

	public void getMenuStatus(){
	}
}
