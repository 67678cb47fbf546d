/*
 * Holds the base address for API calls and the relative endpoint paths that requests put in
 * RequestParams.serviceName. A static initializer picks BASE_URL from the environment number
 * cached under the key ENV: TEST selects the test server and ONLINE, the default, selects the
 * production one. The static block runs once per class load, so it does not read a later change to
 * the cached value again.
 */
package com.obtevik.creditsuper.constant;

import com.obtevik.creditsuper.utils.CacheUtils;

/**
 * Every member is static, so all callers share one BASE_URL.
 */
public class ServiceName {
    /**
     * The static block overwrites this for ONLINE and TEST; for any other cached number this
     * initial value stays.
     */
    public static  String BASE_URL = "https://api.example/android/api/android";



    /*正式环境*/
    public static final  int ONLINE = 0;

    /*测试环境*/
    public static final  int TEST = 1;

    /**
     * Must stay above the static block: static initializers run in textual order, so below it this
     * key would still be null when changeEnvironment reads it.
     */
    public static String ENV = "ENV";

    static {
        // Cases match only the int constants ONLINE and TEST; there is no default branch.
        switch (changeEnvironment()){
            case ONLINE:
                BASE_URL= "https://api.example/android/api/android" ;
                break;
            case TEST:
                BASE_URL= "https://test.example:9007/api/android";
                break;
        }

    }

    /**
     * Reads the cached environment number, passing ONLINE as the default.
     */
    private static int changeEnvironment(){
        return CacheUtils.getInt(ENV, ONLINE);
    }
    //用户登录
    public static final String APP_USER_LOGIN = "/sys/login";
    /** 注销登录*/
    public static final String APP_USER_LOGOUT = "/sys/loginOut";
    //用户注册
    public static final String APP_USER_REGISTER = "/sys/reg";
    //重置密码
    public static final String RESET_PHONE_CODE = "/sys/resetPassword";

    //发送验证码
    public static final String SEND_SMS_FORGOTPASS_CODE = "/sys/sendSmsForgetPassword";

    /**注册短信验证码*/
    public static final String REGISTER_PHONE_CODE = "/sys/sendSmsReg";
    /**登录短信验证码*/
    public static final String LOGIN_PHONE_CODE = "/sys/sendSmsLogin";

    /**验证码登录*/
    public static final String APP_CODE_LOGIN = "/sys/vCodeLogin";

    //修改密码

    public static final String RESET_MODIFY_PASSWORD = "/user/updatePassword";
    //修改邮箱发送邮箱验证码

    public static final String RESET_MODIFY_EMAIL2 = "/sys/sendSmsReg";

    //查询用户信息

    public static final String RESET_USER_INFO = "/user/queryUserVerified";

    //首页轮播图

    public static final String RESET_USER_BANNER = "/advertisement/list";

    //启动图广告和app轮播图是同一个接口，不同参数

    public static final String CGKX_STAERUP_AD = "/advertisement/list";

    //检查用户名是否存在

    public static final String CHECK_USER_EXIST = "/sys/checkUserExists";

    //获取公司信息

    public static final String CGKX_COMPANTINFO = "/common/companyInfo";

    //忘记密码确定

    public static final String CGKX_DOFORGETPWD = "/sys/checkForgetPasswordCode";

    //忘记密码重置密码
    public static final String CGKX_DOFORGETPWD2 = "/user/restPassword";
    /*最新相应的版本号*/
    public static final String NEWEST_VRESION = "/appversion/queryNewVersion";
    /*查询消息记录的条数*/
    public static final String CGKX_SELCETUNREDCOUNT = "/userMessageLog/selectUnReadCount";
    /*消息中心的列表数据*/
    public static final String  CGKX_SELECTPAGEBYUSERID ="/userMessageLog/selectPageByUserId";
    /*一键已读*/
    public static final String  CGKX_READALL ="/userMessageLog/readAll";
    /*查询优惠卷数量*/
    public static final String  CGKX_MESSAGELOG ="/sysConfig/getPocketType";
    /*公告列表*/
    public static final String  CGKX_ANNOUNCELIST ="/sysMessageCenter/selectNoticeListPage";
    /*公告列表数量*/
    public static final String  CGKX_ANNOUNCELIST_NUM ="/sysMessageCenter/select";
    /*活动中心*/
    public static final String  CGKX_SELECTPAGEMSG ="/sysActivityMsg/selectPage";
    /*查询资金记录*/
    public static final String  RESET_INFODISPLAY ="/common/infoDisplay";

    /*点击事件记录*/
    public static final String  APP_RECODE_CLICK ="/appClickRecord/click";
    /*查看注册协议*/
    public static final String  APP_REGISTEREAGREEMENT ="/agreement/queryAgreement";
    /*获取认证url*/
    public static final String  GETAUTHENTICATIONURL ="/user/realnameAuth";
    /** 获取现金分期产品 */
    public static final String  HOME_CASH_INSTALMENT_LIST ="/product/cash";
    /** 优化的首页标列表接口，只取大的分类和子分类，默认按照期限升序排列 */
    public static final String  HOME_PRODUCK_LIST ="/product/optimization";
}
