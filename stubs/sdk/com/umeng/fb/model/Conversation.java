// Stand-in for Umeng feedback's Conversation: keeps the user's replies; sync reports those not yet sent.
package com.umeng.fb.model;

import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
	public final List<Reply> replies = new ArrayList<Reply>();
	private int sent;

	public void addUserReply(String content) {
		replies.add(new Reply(content));
	}

	public void sync(SyncListener listener) {
		List<Reply> newReplies = new ArrayList<Reply>(replies.subList(sent, replies.size()));
		sent = replies.size();
		listener.onSendUserReply(newReplies);
	}
}
