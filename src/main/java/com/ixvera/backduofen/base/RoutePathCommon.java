/*
 * Central table of route path strings, each in the form "/group/name", where the first segment
 * groups related screens: main, home, circle, design, mascot, mine, login or settings. Callers
 * name a destination through these constants rather than typing the string, so each path is
 * defined in one place. The class holds only constants, with no logic or state.
 */
package com.ixvera.backduofen.base;

/**
 * Every field is a public static final String set from a literal, so each is a compile-time
 * constant that Java copies into every class that reads it. After changing a value, recompile all
 * code that uses it, or already-built classes keep the old text.
 */
public class RoutePathCommon {

    /**
     * The value repeats its segment. The same "/x/x" shape is used by /home/home, /circle/circle,
     * /design/design, /mascot/mascot, /mine/mine and /settings/settings.
     */
    public static final String ACTIVITY_MAIN = "/main/main";

    /**
     * 设备
     **/
    public static final String FRAGMENT_DEVICE = "/home/device";
    public static final String FRAGMENT_CLASSIC = "/home/classic";
    /**
     * 模板
     **/
    public static final String FRAGMENT_TEMPLATE = "/home/template";
    /**
     * This is a different string from ACTIVITY_POSTERS ("/home/posters") further down, so the two
     * constants are not interchangeable even though both are in the home group.
     */
    public static final String ACTIVITY_CLASSIC_POSTERS = "/home/classic_posters";
    /**
     * 排行榜
     **/
    public static final String ACTIVITY_LEADER_BOARD = "/home/leader_board";
    /**
     * 更换
     **/
    public static final String ACTIVITY_REPLACE = "/home/replace";
    /**
     * These values are plain strings, so any comparison is exact and case-sensitive.
     * "/home/crop_screen" and "/home/cropScreen" would count as different paths, so copy segments
     * exactly as written.
     */
    public static final String FRAGMENT_CROP_SCREEN = "/home/crop_screen";
    public static final String FRAGMENT_PROJECTION_SCREEN = "/home/projection_screen";
    public static final String FRAGMENT_HOME = "/home/home";

    /**
     * 圈子
     **/
    public static final String FRAGMENT_CIRCLE = "/circle/circle";

    /**
     * 编辑
     **/
    public static final String FRAGMENT_DESIGN = "/design/design";

    public static final String FRAGMENT_EDITOR = "/design/editor";

    /**
     * 蒙版
     **/
    public static final String FRAGMENT_MASCOT_TAB = "/mascot/mascot_tab";

    /**
     * 蒙版
     **/
    public static final String FRAGMENT_MASCOT = "/mascot/mascot";


    /**
     * 我的
     **/
    public static final String FRAGMENT_MINE = "/mine/mine";

    /**
     * 启动页
     **/
    public static final String ACTIVITY_SPLASH = "/main/splash";

    /**
     * 引导页
     **/
    public static final String ACTIVITY_GUIDE_PAGE = "/main/guide_page";


    /**
     * 登陆
     **/
    public static final String ACTIVITY_LOGIN = "/login/login";

    /**
     * 忘记密码
     **/
    public static final String ACTIVITY_FORGET_PWD = "/login/forget";
    /**
     * 注册
     **/
    public static final String ACTIVITY_REGISTER = "/login/register";

    /**
     * 商品评价
     */
    public static final String ACTIVITY_COMMODITY_EVALUATION = "/mascot/CommodityEvaluationActivity";

    /**
     * 我的售后
     **/
    public static final String ACTIVITY_MINE_AFTER_SALES = "/mascot/MineAfterSalesActivity";
    /**
     * 我的评价
     **/
    public static final String ACTIVITY_MINE_EVALUATION = "/mascot/MineEvaluationActivity";

    /**
     * 设置
     **/
    public static final String ACTIVITY_SETTINGS = "/settings/settings";

    /**
     * 修改手机号码
     */
    public static final String ACTIVITY_MODIFY = "/settings/modify";
    /**
     * ACTIVITY_MODIFY ("/settings/modify"), this constant and ACTIVITY_MODIFY_PHONE
     * ("/settings/modifyPhone") hold three different strings, so swapping one for another changes
     * the destination.
     */
    public static final String ACTIVITY_MODIFY_OLD = "/settings/modify_old";

    /**
     * 账号安全
     */
    public static final String ACTIVITY_ACCOUNT_SAFE = "/settings/safe";


    /**
     * 修改密码
     */
    public static final String ACTIVITY_MODIFY_PASSWORD = "/settings/modify_password";

    /**
     * 视频预览
     */
    public static final String ACTIVITY_VIDEO_PREVIEW = "/mine/video_preview";

    /**
     * 设置关于我们
     */
    public static final String ACTIVITY_ABOUT_US = "/settings/about";
    public static final String ACTIVITY_Feedback_Record = "/settings/feedback_record";
    public static final String ACTIVITY_CONTACT_US = "/settings/contact";
    public static final String ACTIVITY_AGREEMENT = "/settings/agreement";
    /**
     * This also differs from ACTIVITY_MODIFY_PASSWORD ("/settings/modify_password"): camelCase
     * here, snake_case there, so the two values never match each other.
     */
    public static final String ACTIVITY_MODIFY_PWD = "/settings/modifyPwd";
    public static final String ACTIVITY_MODIFY_PHONE = "/settings/modifyPhone";

    /**
     * 邀请分享
     **/
    public static final String ACTIVITY_INVITE_SHARE = "/mine/invite_share";

    /**
     * 视频剪辑
     */
    public static final String ACTIVITY_VIDEO = "/mine/video";

    /**
     * 个人信息
     **/
    public static final String ACTIVITY_PERSON_DETAIL = "/mine/person_detail";


    /**
     * 设备
     **/
    public static final String ACTIVITY_DEVICE = "/mine/device";


    /**
     * Its group is circle, not mine like its neighbours. The group is part of the value, so moving
     * the constant beside mine paths would not change where it points.
     */
    public static final String ACTIVITY_ACTIVITY_DETAIL = "/circle/activity_detail";


    /**
     * 作品
     **/
    public static final String ACTIVITY_WORK = "/mine/work";

    /**
     * 关注
     **/
    public static final String ACTIVITY_FOLLOW = "/mine/follow";

    /**
     * 收藏
     **/
    public static final String ACTIVITY_COLLECTION = "/mine/collection";

    /**
     * 消息
     **/
    public static final String ACTIVITY_MESSAGE = "/mine/message";
    /**
     * 消息详情
     **/
    public static final String ACTIVITY_MESSAGE_DETAIL = "/mine/message_detail";

    /**
     * 广告
     */
    public static final String ACTIVITY_ADVERTISING = "/mine/advertising";
    /**
     * 广告添加
     */
    public static final String ACTIVITY_ADVERTISING_UPDATE = "/mine/advertising_update";


    /**
     * 城市选择
     **/
    public static final String ACTIVITY_CITY = "/mine/city";


    /**
     * 海报制作
     **/
    public static final String ACTIVITY_POSTERS = "/home/posters";


    /**
     * Its group is mine, while most goods and order paths below sit under mascot. Callers must use
     * this value as written.
     */
    public static final String ACTIVITY_CONSULT_ORDER = "/mine/consult_order";

    public static final String ACTIVITY_CAR = "/mascot/car";


    /**
     * 商品搜索
     **/
    public static final String ACTIVITY_SEARCH_GOODS = "/mascot/search_goods";

    /**
     * 商品详情
     **/
    public static final String ACTIVITY_GOODS_DETAIL = "/mascot/goods_detail";
    /**
     * 礼品兑换
     **/
    public static final String ACTIVITY_GOODS_GIFT = "/mascot/GiftExchangeActivity";
    /**
     * 商品订单列表
     **/
    public static final String ACTIVITY_GOODS_ORDER = "/mascot/goods_order";
    /**
     * 订单详情
     **/
    public static final String ACTIVITY_GOODS_ORDER_DETAILS = "/mascot/OrderDetailsActivity";
    /**
     * 商品列表
     **/
    public static final String ACTIVITY_GOODS_LIST = "/mascot/goods_list";

    /**
     * 直播商品添加
     **/
    public static final String ACTIVITY_LIVE_GOODS_LIST = "/mascot/live_goods_list";


    /**
     * 地址选择
     **/
    public static final String ACTIVITY_ADDRESS = "/mascot/address";

    /**
     * 地址添加
     **/
    public static final String ACTIVITY_ADD_ADDRESS = "/mascot/add_address";


    /**
     * 配送日期选择
     **/
    public static final String ACTIVITY_CARGO_GOODS_DATE = "/mascot/goods_cargo_date";


    /**
     * 用户关注
     **/
    public static final String ACTIVITY_USER_ATTENTION = "/mine/user_attention";

    /**
     * 商品售后订单详情
     **/
    public static final String ACTIVITY_REFUND_ORDER_DETAIL = "/mascot/refund_order_detail";
    /**
     * 商品售后提交
     **/
    public static final String ACTIVITY_ORDER_POST_SALE = "/mascot/order_post_sale";

    /**
     * This segment uses camelCase, unlike "activity_detail" in the same circle group, so the
     * naming style cannot be inferred from the group.
     */
    public static final String ACTIVITY_CIRCLE_DETAIL = "/circle/circleDetail";
    /**
     * 商品支付类型
     **/
    public static final String ACTIVITY_ORDER_PAY_TYPE = "/mascot/order_pay_type";

    /**
     * 商品优惠购
     **/
    public static final String ACTIVITY_GOODS_DISCOUNT = "/mascot/DiscountGoodsActivity";

    /**
     * 发布.
     **/
    public static final String ACTIVITY_RELEASE = "/circle/releaseActivity";

    /**
     * 查看物流页面.
     **/
    public static final String ACTIVITY_VIEW_LOGISTICS = "/mascot/ViewLogisticsActivity";

    /**
     * 兑换记录页面.
     **/
    public static final String ACTIVITY_EXCHANGE_RECORD = "/mascot/ExchangeRecordActivity";
}
