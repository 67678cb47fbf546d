/*
 * Message passed over EventBus between screens: eventType says what happened and object can carry
 * a payload.
 */
package com.obtevik.creditsuper.bean;

public class Event {
    /** 登录成功 */
    public static final int LOGIN_SUCCESS = 100;
    /** 查询用户信息 */
    public static final int QUERYINFO = 102;
    /** 退出登录 */
    public static final int LOGOUT = 103;
    /** 查询余额 */
    public static final int QUERYBALANCE = 104;
    /** 还款 */
    public static final int REPAYMENT=105;
    /** 还款查询银行卡信息*/
    public static final  int  TRANSFER=106;
    /** 是否认证*/
    public static final int ISAUTH=107;
    /** 阅读之后通知佣金更新*/
    public static final int YONGJIN =108;
    /** 阅读之后通知更新未读数量*/
    public static final int  IS_READ=109;
    /** 阅读之后通知出借更新*/
    public static final int  READ_MONEY=110;
    /** 版本更新*/
    public static final int  APP_VERSION=111;
    /** 查询优惠卷数量*/
    public static final int  COUPONNUM=113;
    /** 智能投标*/
    public static final  int  SMARTBID=112;
    /**
     * Optional payload; AccountFragment's handler reads only eventType.
     */
    public Object object;
    /**
     * Compared against the constants above, so each constant must keep a distinct value.
     */
    public int eventType;
}
