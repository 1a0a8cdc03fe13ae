// Stand-in for Umeng feedback's FeedbackAgent: no feedback server here; keeps the user info and one conversation per context.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import java.util.Map;
import java.util.WeakHashMap;

public class FeedbackAgent {
	private static final Map<Context, Conversation> conversations = new WeakHashMap<Context, Conversation>();
	private final Context context;
	private UserInfo userInfo;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * Always returns false in this stub, while Umeng's agent uploads the user info to its feedback
	 * server.
	 */
	public boolean updateUserInfo() {
		return false;
	}

	public Conversation getDefaultConversation() {
		synchronized (conversations) {
			Conversation c = conversations.get(context);
			if (c == null) {
				c = new Conversation();
				conversations.put(context, c);
			}
			return c;
		}
	}
}
