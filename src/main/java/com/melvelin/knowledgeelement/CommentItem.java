package com.melvelin.knowledgeelement;

//评论列表的数据类
public final class CommentItem
{
	  //用户姓名
	  String userName;  
	  //内容
	  String content;
	  //评论时间  
	  String time;
}
