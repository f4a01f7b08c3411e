// Stand-in for the online plugin's listener interface (com.jalnoza.pl_online.IPluginOnline),
// which replaces the real games-service plugin library so the project compiles without it.
package com.jalnoza.pl_online;

public interface IPluginOnline {

	void signed();

	void connect(int count);

	void variant(int variant);

	void message(byte[] buf);

	void invitation(String invitationId);

	void peerLeft(int peer);

	void leftRoom();

	void score(long score);
}
