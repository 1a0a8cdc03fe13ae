/*
 * Collects the app's shared constants in one class of static fields, with no methods and no
 * instance state. Most are final ints or strings: request codes, status and type codes, intent and
 * broadcast keys, share and analytics event names, and web addresses built by joining a base URL
 * with a path. Integer values repeat across groups, so a number only has meaning next to the field
 * it is compared with. Two fields are not final and act as process-wide mutable settings.
 * CustomURLUtils reads PRODUCT_TRUST and PRODUCT_ASSERT_MANAGEMENT when it builds a product from a
 * link.
 */
package com.valbevo.finance.android.utils;

/**
 * 常量设置
 */
public class Const {
	
	public static final int FLAG_CHOOSE_IMG = 1;
	public static final int FLAG_CHOOSE_CAMERA = 2;
	public static final int FLAG_LOGIN_STATE = 0;
	public static final int PAGE_SIZE_20 = 20;
	/**
	 * No other field in this class holds -10, so this value never equals any other code here.
	 */
	public static final int NOSELECT = -10;
	
    public static final int REGISTER_CODE = 10;
    public static final int LOGIN_CODE = 20;
    public static final int BUSINESS_CODE = 60;
    public static final int SETTING_CODE = 40;
    public static final int FILTER_CODE = 50;
    public static final int SELECT_VOUCHERS_CODE = 70;
    public static final int SELECT_NO_VOUCHERS_CODE = 80;
    public static final int IMAGE_DETAIL_CODE = 90;
    public static final int FAVORITE_REQUEST_CODE = 100;
    public static final int BACK_CODE = 100;
    public static final int FEEDBACK_CODE = 120;
    public static final int RESERVATION_CODE = 110;
    /**
     * 60000 milliseconds is 60 seconds; divide by 1000 where an API expects seconds.
     */
    public static final int TIMER_TIME = 60000; // 计时时长(毫秒)
    
    
    public static final String EMPTY = "";
    public static final int ZERO = 0;
    public static final int Page_One = 1;
    /**
     * TRUE and FALSE are the ints 1 and 0, for flags carried as numbers rather than booleans.
     */
    public static final int TRUE = 1;
    public static final int FALSE = 0;
    /**
     * Dialog results 1 to 4 are distinct from one another, but they reuse values from other groups
     * here; for example, 1 is also FLAG_CHOOSE_IMG.
     */
    public static final int DIALOG_CANCEL = 1;
    public static final int DIALOG_CONFIRM = 2;
    public static final int DIALOG_FORCE = 3;
    public static final int DIALOG_LOGINOUT = 4;
    public static final String RECOMMEND_PEOPLE = "recommendPeople";
    
    public static final String CONSERVATION_DETAIL = "conservationDetail";
    public static final String ORDER_DETIAL = "orderDetial";
    public static final String PRODUCT_DETIAL = "productDetial";
    public static final String PRODUCT_ID_DETAIL = "productId";
    public static final String RESERVATION_NAME = "RESERVATIONNAME";
    
    
    /**
     * List kinds run from 0 to 2, and the next two fields reuse 1 and 2 for option sets, so values
     * from these two groups must not share one switch.
     */
    public static  final  int PRODUCT_RECOMMEND = 0; // 产品推荐
    public static  final  int PRODUCT_FOR_SALE = 1; // 即将发售
    public static  final  int PRODUCT_OPEN_RESERVAITON = 2; // 可预约
    public static  final  int PRODUCT_SELECT_COMMON = 1; // 公式化选项
    public static  final  int PRODUCT_SELECT_ME = 2;  //  我的选项
    /**
     * Sale states are 3, 4 and 6, and 6 is also PRODUCT_INSURANCE below, so compare only against
     * fields that use this numbering.
     */
    public static  final  int PRODUCT_FOUND = 3;  //  产品开始售卖
    public static  final  int PRODUCT_NOT_FOUND = 4;  //  产品售卖结束
    public static  final  int PRODUCT_OVER = 6; // 产品销售完
    public static  final  int PRODUCT_ASSERT_MANAGEMENT = 2; // 资产管理类
    public static  final  int PRODUCT_ASSERT_CONCENTRATION = 3; //  资金信托类
    /**
     * 99 and 88 lie outside the category values 1 to 8 used by the neighbouring fields, so they
     * never equal a category code.
     */
    public static  final  int PRODUCT_SEARCH = 99;// 产品搜索类
    public static final int PRODUCT_FOCUS = 88; // 产品关注
    public static final int PRODUCT_CONSERVATION = 5; // 产品保全类
    /**
     * CustomURLUtils.goProduct sets this as the focus type when a product link carries type=0.
     */
    public static final int PRODUCT_TRUST = 1;
    public static final int PRODUCT_PRIVATE_FUND_BOND = 4; // 私募债券类
    public static final int PRODUCT_PRIVATE_FUND_FIX = 7; // 私募固定收益类
    public static final int PRODUCT_PRIVATE_FUND_FLOAT = 8; // 私募浮息类
    
    /**
     * The two insurance codes have different values, 6 and 3; 6 equals PRODUCT_OVER and 3 equals
     * PRODUCT_ASSERT_CONCENTRATION, so which one applies depends on the field being compared.
     */
    public static final int PRODUCT_INSURANCE = 6; // 产品保险类
    public static final int PRODUCT_TYPE_INSURANCE = 3; // 产品保险类
    
    /**
     * Category values run from 1 to 7 with no gaps.
     */
    public static final int CATEGORY_ONLY_ONE = 1;       // 唯一
    public static final int CATEGORY_NEW = 2;     // 新品
    public static final int CATEGROY_PRE_HOT = 3; // 预售热卖
    public static final int CATEGORY_ALL = 4;     // 全部
    public static final int CATEGORY_UNDERWRITING = 5;  // 承销
    public static final int CATEGORY_RECOMMEND = 6;  // 推荐
    public static final int CATEGORY_ONLINE_SELL = 7; // 在售
    
    public static final int POP_USER_TYPE = 1; // 了解注册弹出
    /**
     * Image kinds cover 1 to 5 with no gaps, but they are declared out of numeric order (voucher 2
     * comes before agreement 1).
     */
    public static final int IMAGE_VOUCHER = 2;
    public static final int IMAGE_AGREEMENT = 1;
    public static final int IMAGE_BANKCARD = 3;
    public static final int IMAGE_INVESTOR = 4;
    public static final int IMAGE_VISITING_CARD = 5;
    
    public static final String IMAGE_UPLOAD_TYPE = "image_upload_type";
    /**
     * Order statuses are not contiguous: 8 and 10 to 12 are undefined, so the values cannot be
     * used directly as array indexes.
     */
    public static final int ORDER_FOR_SALE = 1; // 即将发售
    public static final int ORDER_OPEN_RESERVAITON = 2; // 可预约
    public static final int ORDER_FINISH = 3; // 委托完成
    public static final int ORDER_FAIL = 4; // 委托失败
    public static final int ORDER_COMMISSION = 5;// 已委托
    public static final int ORDER_VERIFYING = 6; // 审核中
    public static final int ORDER_ESTABLISHED = 7;// 委托成立
    public static final int ORDER_DONE = 9; // 已完成
    public static final int ORDER_CANCLE = 13; // 已取消
    
    /**
     * Reservation statuses use -1 for a user cancel, 2 to 6 for progress, 10 and 11 for the up and
     * down float, and 12 for failure; 0, 1 and 7 to 9 are undefined.
     */
    public static final int RESERVATION_USER_CANCEL = -1; // 用户取消
    public static final int RESERVATION_DONE = 2; // 预约成功
    public static final int RESERVATION_FINSH = 3; // 已完成
    public static final int RESERVATION_CANCEL = 4; // 已取消
    /**
     * 预约佣金已发放
     */
    public static final int RESERVATION_COMMISSION_OVER = 5; // 预约佣金已发放
    public static final int RESERVATION_CHECKING = 6; // 预约审核中
    public static final int RESERVATION_MONEY_UP = 10; // 上浮
    public static final int RESERVATION_MONEY_DOWN = 11; // 下浮
    public static final int RESERVATION_FAIL = 12; // 委托失败
    
    public static final int COMMISSION_ALREADY = 1; // 已发放
    public static final int COMMISSION_PENDING = 2; // 待发放
    
    /**
     * A custom broadcast action prefixed with the app package, so it stays apart from system
     * action strings.
     */
    public static final String INTENT_ACTION_LOCATION_FINISHED = "com.valbevo.finance.android.LocationFinished";
	public static final String INTENT_TAG_MAIN_BROWSER_TAB = "INTENT_TAG_MAIN_BROWSER_TAB";
	public static final String INTENT_TAG_WEBVIEW_URL = "INTENT_TAG_WEBVIEW_URL";
	public static final String INTENT_TAG_WEBVIEW_TITLE = "INTENT_TAG_WEBVIEW_TITLE";
    /**
     * Holds the same string as Android's Intent.ACTION_VIEW.
     */
    public static final String INTENT_ACTION_VIEW = "android.intent.action.VIEW";
	public static final String kDefaultNetworkErrorDescription = "哎呦，有点问题，请稍后再试";
	/**
	 * Ends with a slash, so paths appended to it must not start with one.
	 */
	public static final String BASE_URL = "http://api.finance-app.example/1.0/";
    /**
     * Not final: any code may reassign it at runtime, and the new value is seen across the whole
     * process.
     */
    public static String LOGIN_URL = "";
   public static final String REDIRECT_URL = "http://www.finance-app.example/";

    /**
     * Forms one comma-separated string with no spaces, joined from several literals; each piece
     * except the last ends with a comma, and new scopes must keep that pattern.
     */
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";
    public static final String SINA_KEY = "YOUR_SINA_APP_KEY";
    public static final String displayKey = "DISPAYLOGOKEY";

    public static final String FIRST_SIFT_CHOOSE_INDEX = "fiRst_sift_choose_index";

    public static final String EXTRA_IMAGE_LIST = "imagelist";

    /**
     * Not final and starts at 1; any assignment changes the value for every later reader in the
     * process.
     */
    public static int PICK_MAX_COUT = 1;

    public static final int FOLLOW_ADD = 1;
    public static final int FOLLOW_DELETE = 2;
    public static final int FOLLOW_PRODUCT_ID = -1;

    public static final int DEVELOP_RECOMMEND_REGISTER = 0;//注册用户
    public static final int DEVELOP_RECOMMEND_ORDER = 1;//下单客户

    /**
     * Tab indexes run from 0 to 4 in order and match zero-based tab positions.
     */
    public static final int MAIN_TAB_INDEX_HAIR_STYLE = 0;
    public static final int MAIN_TAB_INDEX_SQUARE = 1;
    public static final int MAIN_TAB_INDEX_HAIRCUT = 2;
    public static final int MAIN_TAB_INDEX_BARBER = 3;
    public static final int MAIN_TAB_INDEX_MYSELF = 4;

    public static final String JS_CALL_HANDLE = "JsCallNative";
    /**
     * Base for the product detail pages below. Each appended path already carries "?webview=1", so
     * further parameters must be added with "&".
     */
    public static final String WEB_VIEW_BASE_URL = "http://m.finance-app.example/";
    /**
     * Private, so only the help, activity and download addresses in this class are built from it.
     */
    private static final String App_Web_URL = "http://m.mobile-site.example/";
    public static final String URL_PRODUCT_SUNSHINE_DETAIL = WEB_VIEW_BASE_URL + "product/hf/detail?webview=1";//阳光私募产品详情
    public static final String URL_PRODUCT_DETAIL = WEB_VIEW_BASE_URL + "product/detail?webview=1";//基金产品详情
    public static final String URL_PRODUCT_PRIVATEFUND_FLOAT = WEB_VIEW_BASE_URL + "product/sm_hf/detail?webview=1";//私募浮息型产品详情
    public static final String URL_PRODUCT_INSURANCE = WEB_VIEW_BASE_URL + "product/insurance/detail?webview=1";//保险详情

    public static final String Reservation_Statement_URL = App_Web_URL + "declare/reservation.html";//预约申报服务告知
    public static final String Open_Reservation_URL = App_Web_URL + "helper/open_reservation.html";// 预约帮助
    public static final String Reservation_Insurance_URL = App_Web_URL + "helper/reservation_insurance.html";//保险预约帮助参照
    public static final String Barber_Helper_URL = App_Web_URL + "helper/barber_help.html";//理发店主帮助攻略
    public static final String Barber_Score_Rule_URL = App_Web_URL + "helper/score_rule.html";//理发店主积分规则说明
    public static final String Member_Score_Exchange_URL = App_Web_URL + "helper/member_score_exchange.html";//消费者积分兑换券说明
    public static final String Barber_Apply_URL = App_Web_URL + "helper/barber_apply.html";//理发店主申请介绍

    /**
     * Ends with a slash, so any appended text becomes the next path segment.
     */
    public static final String Activity_URL = App_Web_URL + "activity/";//活动URL地址
    public static final String Android_Download_URL = App_Web_URL + "download/meimeidou.apk";//更新Android下载地址

    public static final String ACTION_USER_INFO_CHANGE = "user_info_change";
    public static final String ACTION_UPLADE_LIST_DATE = "upload_list_date";
    public static final String ACTION_REFESH_TAB = "action_refesh_tab";
	public static final String MOBILE = "400-555-0100";

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	public static final String WinXin_APP_ID = "YOUR_WEIXIN_APP_ID";
	public static final String SHARE_ICON_PATH = "shareCache/share_logo.png";
	//提示框
	public static final String ALERT_GO_REPROT = "ALERT_GO_REPROT";
	//确定提交
	public static final String SUBMIT_REPROT = "SUBMIT_REPROT";
	//提示框
	public static final String ALERT_GO_CANCEL = "ALERT_GO_CANCEL";
	//分享
	public static  final String SHARE_WEIXIN_SUCCESS = "SHARE_WEIXIN_SUCCESS";
	/**
	 * Share keys come in pairs: an action name, plus the same name with "_SUCCESS" added for its
	 * completion. A new target should keep that suffix.
	 */
	public static  final String SHARE_WEIXIN = "SHARE_WEIXIN";
	public static  final String SHARE_WEIXIN_FRIEND_SUCCESS = "SHARE_WEIXIN_FRIEND_SUCCESS";
	public static  final String SHARE_WEIXIN_FRIEND = "SHARE_WEIXIN_FRIEND";
	public static  final String SHARE_QQ_SUCCESS = "SHARE_QQ_SUCCESS";
	public static  final String SHARE_QQ = "SHARE_QQ";
	public static  final String SHARE_SIAN = "SHARE_SIAN";
	public static  final String SHARE_SIAN_SUCCESS = "SHARE_SIAN_SUCCESS";
	//提交
	public static  final String SUBMIT_REPROT_SUCCESS = "SUBMIT_REPROT_SUCCESS";
	//邮件数据
	public static  final String GET_EMAIL_DATA = "GET_EMAIL_DATA";
	public static  final String GET_EMAIL_DATA_SUCCESS = "GET_EMAIL_DATA_SUCCESS";
	//弹出窗口类型
	public static final int POPUP_WINDOW_ONE = 1;
	public static final int POPUP_WINDOW_TWO = 2;
	public static final int POPUP_WINDOW_THREE = 3;
	public static final int POPUP_WINDOW_FOUR = 4;
	/**
	 * Share popup types 1 to 4 reuse the values of POPUP_WINDOW_ONE to FOUR, so the two sets
	 * cannot be told apart by value; 5 and 6 exist only in this set.
	 */
	public static final int POPUP_WINDOW_WEIXIN = 1;
	public static final int POPUP_WINDOW_WEIXIN_FRIEND = 2;
	public static final int POPUP_WINDOW_QQ = 3;
	public static final int POPUP_WINDOW_SINA = 4;
	public static final int POPUP_WINDOW_EMIAL = 5;
	public static final int POPUP_WINDOW_REFESH = 6;
	//排序
	public static final String SORT_UP = "1";//升序
	/**
	 * Sort order has two encodings here, "1"/"2" and the "asc"/"desc" pair below; use the one the
	 * receiving request expects.
	 */
	public static final String SORT_DOWN = "2";//降序

	public static final String SORT_UP_NEW = "asc";//升序
	public static final String SORT_DOWN_NEW = "desc";//降序

    // 统计事件
    public static final String PRODUCT_EXCELLENT_PAGE = "PRODUCT_EXCELLENT_PAGE"; // 进入精选产品页面
    /**
     * Most event ids equal their field names, but the reported id is always the string value, so
     * renaming a field changes nothing in the reports while editing the string does.
     */
    public static final String PRODUCT_PRIVATELY_PAGE = "PRODUCT_PRIVATELY_PAGE"; // 进入阳光私募产品页面
    public static final String PRODUCT_TRUST_PAGE = "PRODUCT_TRUST_PAGE"; // 进入信托产品页面
    public static final String PRODUCT_INFORMATION_PAGE = "PRODUCT_INFORMATION_PAGE"; // 进入产品信息页面
    public static final String PRODUCT_PRIVATE_PLACEMENT_PAGE = "PRODUCT_PRIVATE_PLACEMENT_PAGE"; // 进入私募债券页面
    public static final String GET_REBATE_PAGE = "GET_REBATE_PAGE"; // 进入领取优惠页面
    public static final String LOGIN_PAGE = "LOGIN_PAGE"; // 进入登录业页面
    public static final String REGISTER_PAGE = "REGISTER_PAGE"; // 进入注册页面
    public static final String FOLLOW_ORDERS_PAGE = "FOLLOW_ORDERS_PAGE"; // 进入关注订单页面
    /**
     * The reported event id is the string value "RESEVATIONL_PAGE", which is spelled differently
     * from the field name.
     */
    public static final String RESEVATION_PAGE = "RESEVATIONL_PAGE"; // 进入预约页面
    public static final String UPLOAD_ENCOLSURE_PAGE = "UPLOAD_ENCOLSURE_PAGE"; // 进入上传图片页面
    public static final String FILTER_PAGE = "FILTER_PAGE"; // 进入筛选页面
    public static final String SORT_PAGE = "SORT_PAGE"; // 进入排序筛选页面
    public static final String SEARCH_PAGE = "SEARCH_PAGE"; // 进入搜索页面
    public static final String BANNER_PAGE = "BANNER_PAGE"; // 点击了广告的页面
    public static final String HOME_PAGE_CLICK = "HOME_PAGE_CLICK"; // 点击了首页
    public static final String FIND_PAGE_CLICK = "FIND_PAGE_CLICK"; // 点击了发现页面
    public static final String ME_PAGE_CLICK = "ME_PAGE_CLICK"; // 点击了选项页面
    public static final String REBATE_PAGE = "REBATE_PAGE"; // 点击了领取优惠页面
    /**
     * These two ids are lower camel case, unlike the upper-case page event ids around them.
     */
    public static final String COUNT_EVENT_BY_PRODUCT = "byProduct"; // 统计应用宝渠道产品数量
    public static final String COUNT_EVENT_GO_RESERVATION = "goReservation"; // 统计应用宝渠道预约数量
    public static final String HOME_PAGE = "HOME_PAGE"; // 进入首页
    public static final String FOLLOW_ORDER_DETAIL_PAGE = "FOLLOW_ORDER_DETAIL_PAGE"; // 进入订单详情页
    public static final String PRODUCT_DETIAL_PAGE = "PRODUCT_DETIAL_PAGE"; // 进入产品详情页

}
