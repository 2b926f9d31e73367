package com.miterel.fortrts.mylib.entity;

public class Message extends CommonReceive {
	public String id;// id: SEQ_MSG_INFO的sequence <!--信息id -->
	public String name;// name: MSG_SUBJECT 类型码（消息、交易单、系统 ）<!--类型-->
	public String content;// content: 消息内容(C_MSG) <!--详细-->
	public String time;// time: OPER_TIME 时间 <!--时间-->
	public String is_yidu;//是否已读（’1’-已读 ‘0'-未读）
	public boolean isDown;
	public boolean ischeck = false;

}
