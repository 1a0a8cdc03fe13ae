/*
 * Maps each API response class's simple name to its relative endpoint path, and prefixes a
 * configurable base address to build request URLs. getDefaultUrlMaps fills one shared HashMap on
 * its first call and returns that map on every call. getRelativeURLPath looks names up through it,
 * so the first URL built triggers the fill. The class has only static members and cannot be
 * instantiated.
 */
package com.valbevo.finance.android.utils;

import java.util.HashMap;

/**
 * 接口路径的Map集合，key为响应类（response）名称，值为接口调用路径字符串(如：“customer/login”)
 */
public final class ApiURLMaps {

    /**
     * 定义静态Map类用于存储定义好的接口URL。
     */
    private static HashMap<String, String> urlMap;

    // 工具类不真实例化
    private ApiURLMaps() {
        // Throwing, rather than only hiding the constructor, also stops creation through
        // reflection.
        throw  new UnsupportedOperationException("Sorry, you cannot instantiate an utility class!");
    }

    /**
     * 获取默认的URLMap对象
     * @return 响应类名称到接口路径的Map
     */
    public static synchronized HashMap<String, String> getDefaultUrlMaps(){
        // The method is synchronized, so two threads calling first at once cannot both see null
        // and build separate maps; after the fill, each call returns the same instance.
        if(urlMap == null){
            // 1 初始Map
            urlMap = new HashMap<String, String>();
            //Api/Other
            urlMap.put("FinanceAppConfigInfoResponse", "other/config/info1");
            urlMap.put("FinanceAppSMSVerifyCodeResponse", "other/verify/code");

            //Api/Customer
            urlMap.put("FinanceAppLoginResponse", "customer/login");
            urlMap.put("FinanceAppMobileRegisterResponse", "customer/register/mobile");
            urlMap.put("FinanceAppBindPhoneResponse", "customer/mobile/bind");
            urlMap.put("FinanceAppForgetPasswordResponse", "customer/forgot/pwd");
            urlMap.put("FinanceAppModifyPasswordResponse", "customer/password/change");
            //Api/Product
            urlMap.put("FinanceAppAdvertiseResponse", "other/banner/list");
            urlMap.put("FinanceAppRecommendProductResponse", "product/filter");
            // A path may appear under more than one key, as product/choiceness does here and for
            // FinanceAppConcentrationProductsResponse, so the map cannot be inverted to recover a
            // class from a path.
            urlMap.put("FinanceAppProductsResponse", "product/choiceness");
            urlMap.put("FinanceAppFollowResponse", "customer/focus/product");
            //Api/Order
            urlMap.put("FinanceAppFollowOrderResponse", "order/follow/list1");
            urlMap.put("FinanceAppResevationCancelResponse", "order/cancel");
            //Other
            urlMap.put("FinanceAppSendEmailResponse", "other/send/mail");
            //Customer
            urlMap.put("FinanceAppModifyUserResponse", "customer/change");
            urlMap.put("FinanceAppUploadImageResponse", "other/file/upload");
            urlMap.put("FinanceAppUserInfoResponse", "customer/info");
            urlMap.put("FinanceAppConservationResponse", "order/subsisting/list");
            urlMap.put("FinanceAppBrokerageResponse", "customer/commission/list");
            //Product
            urlMap.put("FinanceAppResevationResponse", "product/reservation");
            urlMap.put("FinanceAppProductDetailResponse", "product/detail1");
            urlMap.put("FinanceAppProductInsuranceDetailResponse", "product/insurance/detail");
            urlMap.put("FinanceAppProductShareResponse", "other/share");
            //Order
            urlMap.put("FinanceAppConservationDetailResponse", "order/subsisting/detail");
            //Develop
            urlMap.put("FinanceAppDevelopSendRecommendResponse", "recommend/mobile/user");
            urlMap.put("FinanceAppDevelopOrderResponse", "recommend/issuing/list");
            urlMap.put("FinanceAppDevelopRecommendResponse", "recommend/has/list");

            //Api/Auth
            //BankCard
            urlMap.put("FinanceAppBankCardInfoResponse", "customer/bankcard/list");
            urlMap.put("FinanceAppModifyBankCardResponse", "customer/bankcard/edit");
            //Data
            urlMap.put("FinanceAppAddUploadImageResponse", "order/image/add");
            urlMap.put("FinanceAppShowUploadImageResponse", "order/image/show");
            urlMap.put("FinanceAppDeleteUploadImageResponse", "order/image/del");

            //Api/Products
            urlMap.put("FinanceAppProductsPrivateFundResponse", "product/hffilter");
            urlMap.put("FinanceAppProductsFocusResponse", "product/list/focus");
            urlMap.put("FinanceAppProductsSearchResponse", "product/name/search1");

            //Api/Reservations
            urlMap.put("FinanceAppResevationPrivateFundResponse", "product/hf/reservation");
            urlMap.put("FinanceAppProductPrivateFundDetailResponse", "product/hf/detail");
            urlMap.put("FinanceAppResevationInsuranceResponse", "product/insurance/reservation");
            //订单报备
            urlMap.put("FinanceAppReportOrderResponse", "order/declaration1");
            //所有预约
            urlMap.put("FinanceAppReservationsResponse", "order/order/list");
            //订单详情
            urlMap.put("FinanceAppOrderDetailResponse", "order/detail1");
            //查询我的业务
            urlMap.put("FinanceAppMyBusinessResponse", "order/trade/list");
            //完结业务
            urlMap.put("FinanceAppFinishBusinessResponse", "order/trade/complete");
            //查询业务详情
            urlMap.put("FinanceAppBusinessDetailResponse", "order/trade/info");
            //取消用户订单
            urlMap.put("FinanceAppCancelReportOrderResponse", "order/declaration/cancel");
            //重提用户订单
            urlMap.put("FinanceAppRepostReportOrderResponse", "order/declaration/cancel");
            //修改用户订单
            urlMap.put("FinanceAppModifyReportOrderResponse", "order/declaration/edit");
            //申报详情
            urlMap.put("FinanceAppDeclarationDetailResponse", "order/declaration/detail");

            //MoreProducts
            urlMap.put("FinanceAppConcentrationProductsResponse", "product/choiceness");

            //Rebates
            //获取返现券列表
            urlMap.put("FinanceAppRebateResponse", "vouchers/list");
            // These entries are keyed by the response classes that FinanceRebateCtr casts its
            // list, match and best-match replies to; the receive entry below covers its fourth
            // request.
            urlMap.put("FinanceAppMatchRebateResponse", "vouchers/suit/declaration");
            urlMap.put("FinanceAppBestMatchRebateResponse", "vouchers/best/fit");
            urlMap.put("FinanceAppReceiveRebateResponse", "vouchers/collect");

            //Message
            urlMap.put("FinanceAppNoticeListResponse", "message/noticeList");
            urlMap.put("FinanceAppNoticeReadResponse", "message/read");
            urlMap.put("FinanceAppNoticeDeleteResponse", "message/delete");

            //Collection
            urlMap.put("FinanceAppCollectionListResponse", "collection/list");
            urlMap.put("FinanceAppCollectionAddResponse", "collection/add");
            urlMap.put("FinanceAppCollectionDelResponse", "collection/del");

            //Address
            //收货银行信息
            urlMap.put("FinanceAppAddBankInfoResponse", "customer/add/bankinfo");
            urlMap.put("FinanceAppDelBankInfoResponse", "customer/del/bankinfo");
            //收货地址
            urlMap.put("FinanceAppAddContractAddressResponse", "customer/add/contractaddress");
            // A put with an existing key would silently replace the earlier path; the 63 keys set
            // here are all distinct, so each entry stays as written.
            urlMap.put("FinanceAppDelContractAddressResponse", "customer/del/contractaddress");
        }

        // Returns the shared map itself, not a copy, so a caller's put or remove changes every
        // later lookup, including those made by getRelativeURLPath.
        return urlMap;
    }

    /**
     * 通过FinanceAppApiResponse的类名拼接后得到URL请求地址（基础地址加上接口路径 如：customer/login）
     * @param respClassName Api接口的响应类的类名称
     * @return Api调用的URL（不包含请求参数）
     */
    public static String getRelativeURLPath(String respClassName) {
        // The result is the base address (system property "finance.api.base", by default
        // https://api.finance.example/1.0/) plus the mapped path, with no request parameters.
        // For example, FinanceAppLoginResponse yields the base followed by customer/login. For
        // an unmapped name, get returns null, and string concatenation turns it into the text
        // "null". The URL then ends in "/null" instead of failing here.
        return System.getProperty("finance.api.base", "https://api.finance.example/1.0/") + getDefaultUrlMaps().get(respClassName);
    }
}
