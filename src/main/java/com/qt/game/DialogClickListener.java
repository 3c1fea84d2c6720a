/*
 * Dialog click listener that keeps a MenuView reference; its onClick does nothing for any button.
 */
package com.qt.game;

import android.content.DialogInterface;

class DialogClickListener implements android.content.DialogInterface.OnClickListener
{
	final MenuView owner;

	DialogClickListener(MenuView menuview)
	{
		super();
		owner = menuview;
	}

	@Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
