/*
 * Keeps the conversation list of the message screen up to date as messages arrive.
 * addOrUpdateMessage looks for an entry of the same level that matches by a rule chosen per level,
 * copies the new data into it and raises its unread state. If nothing matches, it builds a new
 * summary entry; either way it then asks the screen to refresh. removeMessage drops the first
 * entry whose flags equal the given id. When no screen instance was captured, an incoming message
 * only starts MainActivity's background task.
 */
package cn.beldano.um3.toolKits;

import cn.beldano.um3.data.Message;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.circle.CircleDao;
import cn.beldano.um3.ui.MainActivity;
import cn.beldano.um3.ui.MessageActivity_Ver3;

import java.util.List;

public class MessageListUtils {
	public static String TAG = "MsgListUtils";
	/**
	 * Captured when this object is built, so an object made before the screen exists keeps
	 * reporting it unavailable; isActivityAvailable, getMessages and refreshList all test this
	 * field.
	 */
	MessageActivity_Ver3 messageActivity = MessageActivity_Ver3.instance;

	/**
	 * When true, each match adds one to the matched entry's state, used as its unread count; a new
	 * entry starts at 1 either way.
	 */
	boolean countUnread = true;

	public MessageListUtils() {
		messageActivity = MessageActivity_Ver3.instance;
	}

	/**
	 * Returns this so the flag can be set inline, e.g. new
	 * MessageListUtils().setCountUnread(false).addOrUpdateMessage(msg).
	 */
	public MessageListUtils setCountUnread(boolean value) {
		this.countUnread = value;
		return this;
	}

	public MessageListUtils setUnread(boolean value) {
		return setCountUnread(value);
	}

	public void add(Message msg) {
		addOrUpdateMessage(msg);
	}

	public void removeMessage(int umid) {
		boolean ishave = false;
		int removposition = 0;
		// With no screen the size is 0, the loop is skipped and nothing is removed.
		int listSize = (getMessages() != null) ? getMessages().size() : 0;

		for (int i = 0; i < listSize; i++) {
			Message m = getMessages().get(i);
			// The umid is compared with each entry's flags; only the first match is removed.
			if (umid == m.getFlags()) {
				removposition = i;
				ishave = true;
				break;
			}
		}

		if (ishave) {
			if (isActivityAvailable()) {
				MessageActivity_Ver3.instance.allMessages
						.remove(removposition);
				refreshList();
			}
		}
	}

	/**
	 * 添加一条消息到消息列表
	 * 
	 * @param msg
	 *            需要添加的消息
	 */
	public synchronized void addOrUpdateMessage(Message msg) {
		// synchronized locks this object only, so it orders calls that share one MessageListUtils
		// but not calls made through separate instances.
		boolean ishave = false;

		// 刷新UI
		if (isActivityAvailable()) {

			for (Message sm : getMessages()) {
				if (sm == null) {
					continue;
				}
				Logger.debug(TAG, "sm.getMsgType():" + sm.getLevel()
						+ " msg.getMsgType():" + msg.getLevel());
				// Only entries of the same level are candidates; each level then applies its own
				// match rule below.
				if (sm.getLevel() != msg.getLevel()) {
					continue;
				}

				// Levels -1, 1 and 2 match the first entry of that level with no further check,
				// and all three overwrite its content with the same fixed card-request text.
				switch (msg.getLevel()) {
				case -1:
				case 1:
				case 2: {
					sm.setContent("名片消息请求");
					sm.setFlags(msg.getFlags());
					sm.setSize(msg.getSize());
					sm.setExtra(msg.getExtra());
					sm.setLevel(msg.getLevel());

					if (this.countUnread) {
						sm.setState((sm.getState()) + 1);
					}

					ishave = true;
				}
					break;

				// Positive flags mean a one-to-one chat, matched by equal flags or, when the
				// stored sender is known, by equal sender. Flags of zero or below mean a group
				// chat, matched by equal sender (both null counts as equal) together with
				// identical content.
				case 0: {
					/*
					 * 两人聊天
					 */
					if (msg.getFlags() > 0) {
						if (sm != null) {
							Logger.debug(
									TAG,
									"" + sm.getFlags() + "->sm umid");
							Logger.debug(
									TAG,
									"" + sm.getSender() + "-> sm number");
						}
						if (msg != null) {
							Logger.debug(
									TAG,
									"" + msg.getFlags() + "-> msg umid");
							Logger.debug(
									TAG,
									"" + msg.getSender() + "-> msg number");
						}

						// 有可能user没有包含number
						if (sm.getSender() != null) {
							if ((sm.getFlags() == msg.getFlags())||(sm.getSender().equals(msg.getSender()))) {
								sm.setContent(msg.getContent());
								sm.setSender(msg.getSender());
								sm.setFlags(msg.getFlags());
								sm.setSize(msg.getSize());
								sm.setExtra(msg.getExtra());
								sm.setLevel(msg.getLevel());

								if (this.countUnread) {
									sm.setState((sm.getState()) + 1);
								}

								ishave = true;
							}
						} else {
							if (sm.getFlags() == msg.getFlags()) {
								sm.setContent(msg.getContent());
								sm.setSender(msg.getSender());
								sm.setFlags(msg.getFlags());
								sm.setSize(msg.getSize());
								sm.setExtra(msg.getExtra());
								sm.setLevel(msg.getLevel());

								if (this.countUnread) {
									sm.setState((sm.getState()) + 1);
								}

								ishave = true;
							}
						}

					} else {
						/*
						 * 群聊
						 */
						if ((sm.getSender() == null ? msg.getSender() == null : sm.getSender().equals(msg.getSender()))
								&& sm.getContent().equals(msg.getContent())) {
							sm.setContent(msg.getContent());
							sm.setFlags(msg.getFlags());
							sm.setSender(msg.getSender());
							sm.setSize(msg.getSize());
							sm.setExtra(msg.getExtra());
							sm.setLevel(msg.getLevel());

							if (this.countUnread) {
								sm.setState((sm.getState()) + 1);
							}

							ishave = true;
						}
					}
				}
					break;

				/*
				 * 圈子
				 */
				case 3: {
					// Level 3 matches on flags only, and only when the incoming flags are
					// positive; otherwise a new entry is added.
					if (msg.getFlags() > 0) {
						if ((sm.getFlags() == msg.getFlags())) {
							sm.setContent(msg.getContent());
							sm.setSender(msg.getSender());
							sm.setFlags(msg.getFlags());
							sm.setSize(msg.getSize());
							sm.setExtra(msg.getExtra());
							sm.setLevel(msg.getLevel());

							if (this.countUnread) {
								sm.setState((sm.getState()) + 1);
							}

							ishave = true;
						}
					}
				}
					break;

				case 4: {
					// Levels 4 and 5 can match only when the secretary flag is set; without it
					// every such message adds a new entry.
					if (MyApp.instance.hasSecretary) {
						if (sm.getFlags() == msg.getFlags()) {
							sm.setContent(msg.getContent());
							sm.setFlags(msg.getFlags());
							sm.setSize(msg.getSize());
							sm.setExtra(msg.getExtra());
							sm.setLevel(msg.getLevel());

							if (this.countUnread) {
								sm.setState((sm.getState()) + 1);
							}

							ishave = true;
						}
					}
				}
					break;

				case 5: {
					if (MyApp.instance.hasSecretary) {
						String noticeName = MyApp.instance.enterpriseInfo
								.getNoticeName();
						// This test always holds after the level filter above, so the first
						// level-5 entry is updated and its content becomes the enterprise notice
						// name.
						if (sm.getLevel() == msg.getLevel()) {
							sm.setSize(msg.getSize());
							sm.setFlags(msg.getFlags());
							sm.setContent(noticeName);
							sm.setExtra(msg.getExtra());
							sm.setLevel(msg.getLevel());

							if (this.countUnread) {
								sm.setState((sm.getState()) + 1);
							}

							ishave = true;
						}
					}
				}
					break;

				default: {

				}
					break;
				}

				// Stopping at the first updated entry keeps one message from raising two entries.
				if (ishave) {
					break;
				}
			}

			Logger.debug(TAG, "==============update ishave:" + ishave);

			// The switch only picks the content per level. The setters after it overwrite flags,
			// size, extra and level in every case, and state starts at 1; an unknown level leaves
			// content unset.
			if (!ishave) {
				Message newmsg = new Message();

				switch (msg.getLevel()) {
				case -1: {
					newmsg.setLevel(-1);
					newmsg.setContent("UM小秘书");
					newmsg.setSender(MyApp.instance.secretaryNumber);
				}
					break;

				case 0: {
					newmsg.setLevel(0);
					newmsg.setContent(msg.getContent());
					newmsg.setSender(msg.getSender());
				}
					break;

				case 1: {
					newmsg.setContent("圈子消息请求");
					newmsg.setLevel(1);
				}
					break;

				case 2: {
					newmsg.setContent("名片消息请求");
					newmsg.setLevel(2);
				}
					break;

				case 3: {
					newmsg.setLevel(3);

					// The message flags serve as the circle id for the name lookup.
					newmsg.setContent(getCircleName(msg.getFlags()));
				}
					break;

				case 4: {
					newmsg.setLevel(4);
					newmsg.setContent(getCircleName(msg.getFlags()));
				}
					break;

				case 5: {
					newmsg.setContent(MyApp.instance.enterpriseInfo.getShortname() +" 通知");
					newmsg.setLevel(5);
				}
					break;

				default:
					break;
				}

				newmsg.setState(1);
				newmsg.setFlags(msg.getFlags());
				newmsg.setSize(msg.getSize());
				newmsg.setExtra(msg.getExtra());
				newmsg.setLevel(msg.getLevel());
				// contains uses Message.equals, so a new entry equal to an existing one is not
				// added twice.
				if (!messageActivity.allMessages.contains(newmsg)) {
					messageActivity.allMessages.add(newmsg);
				}
			}

			refreshList();

		} else {
			/*
			 * 运行消息服务
			 */
			if (MainActivity.instance != null) {
				// Without a screen the message is not stored here; the background task is started
				// instead, if MainActivity has an instance.
				MainActivity.instance.runBackgroundTask();
			}
		}

	}

	public boolean isActivityAvailable() {
		return messageActivity != null;
	}

	/**
	 * 获取圈子的名称
	 * 
	 * @param gid
	 *            圈子id
	 * @return 圈子的名称
	 */
	public String getCircleName(int gid) {
		// Starts empty so callers get "" rather than null when no screen is available.
		String name = "";
		if (isActivityAvailable()) {
			name = new CircleDao(messageActivity).open().queryNameById(gid);
		}
		return name;
	}

	/**
	 * Returns the screen's own list object, so callers change it in place; null when no screen was
	 * captured.
	 */
	public List<Message> getMessages() {
		if (isActivityAvailable()) {
			return messageActivity.allMessages;
		}
		return null;
	}

	public void refreshList() {
		if (isActivityAvailable())
			messageActivity.requestRefresh();
	}
}
