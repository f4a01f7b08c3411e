/*
 * Declares message callbacks for naming, reading ResponseT data, sending and starting.
 */
package com.jalnoza.doodlehopper.interfaces;

import com.jalnoza.doodlehopper.objects.ResponseT;

public interface IMessageListener {
	
	void nameMsg(int m, String name);
	
	void readMsgT(ResponseT msg);
	
	void sendMsg();
	
	void startMsg();	
}
