package com.lorvelia.api.entity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.android.volley.NetworkResponse;
import com.lorvelia.api.network.ApiRequest;
import com.lorvelia.api.network.ResponseWrapper;
import com.lorvelia.api.network.TDataResult;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class THomeResultBuilderTest {

    private static Object parse(String body) throws Exception {
        ApiRequest<List<THomeItemEntity<TItemInfoEntity>>> request =
                new ApiRequest<>("http://mobileapi.example/smallapp.php", new HashMap<>(), null, null);
        request.setParser(new THomeResultBuilder());
        return request.parse(new NetworkResponse(body.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void aRefusedReplyCarriesTheServersWordsAndAnEmptyOneGivesNoCards() throws Exception {
        try {
            parse("{\"status\":0,\"data\":\"首页维护中\"}");
            fail();
        } catch (ResponseWrapper refused) {
            assertEquals("首页维护中", refused.result.getData());
        }
        List<?> cards = (List<?>) ((TDataResult<?>) parse("{\"status\":1,\"data\":[]}")).getData();
        assertTrue(cards.isEmpty());
    }
}
