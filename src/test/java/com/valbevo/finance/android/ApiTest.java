package com.valbevo.finance.android;

import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.mode.FinanceAppMember;
import com.valbevo.finance.android.mode.FinanceAppProduct;
import com.valbevo.finance.android.service.FinanceMemberCtr;
import com.valbevo.finance.android.service.FinanceProductCtr;
import com.valbevo.finance.android.utils.cache.MemoryCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Requests through the app's Ctr classes and ConnectionUtil, signed, to the API the setting names. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest implements FinanceActivityListener {

    private String success;
    private String failure;

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
    }

    @Override
    public void onAPIDataSuccess(String tag) {
        success = tag;
    }

    @Override
    public void onAPIDataFailure(String error, String tag) {
        failure = error;
    }

    private void await() throws Exception {
        success = failure = null;
        assertTrue(AppHost.waitFor(() -> success != null || failure != null));
    }

    @Test
    public void memberRegistersWithTheLoggedCodeLogsInAndListsProducts() throws Exception {
        FinanceMemberCtr member = new FinanceMemberCtr(this);
        String mobile = "13712345678";
        member.sendGetSMSVerifyCodeRequest(mobile);
        await();
        member.sendMobileRegisterRequest(mobile, AppHost.server().smsCode(mobile), "abc123");
        await();
        MemoryCache.getInstance().resetCurrentMember();
        member.sendLoginRequest(mobile, "abc123");
        await();
        FinanceAppMember cached = MemoryCache.getInstance().getCurrentMember();
        assertEquals(mobile, cached.getMobile());

        FinanceProductCtr products = new FinanceProductCtr(this);
        products.sendGetProductRequest(1, "", "", 1, "");
        await();
        List<FinanceAppProduct> page1 = products.getProducts();
        assertEquals(20, page1.size());
        products.sendGetProductRequest(2, "", "", 1, "");
        await();
        assertTrue(products.getProducts().size() > 20);
    }

    @Test
    public void serverErrorsReachTheListenerWithTheirMessage() throws Exception {
        FinanceMemberCtr member = new FinanceMemberCtr(this);
        member.sendGetSMSVerifyCodeRequest("13700000001");
        await();
        member.sendMobileRegisterRequest("13700000001", "000000".equals(AppHost.server().smsCode("13700000001")) ? "111111" : "000000", "abc123");
        await();
        assertNotEquals(null, failure);
        member.sendLoginRequest("13800000000", "wrong-password");
        await();
        assertNotEquals(null, failure);
        assertEquals(null, MemoryCache.getInstance().getCurrentMember());
    }
}
