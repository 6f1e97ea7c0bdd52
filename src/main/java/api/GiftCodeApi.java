/*
 * Redeems a gift code by sending it as "giftcode" with command 603 through buildSecure, with the
 * result parsed as ExchangeCodeResult. exchangeCode runs this on AsyncLoader and passes the whole
 * response to BusSender.postResponse under the exchange-result key.
 */
package api;

import exchange.ExchangeCodeResult;
import task.AsyncLoader;
import http.ApiResponse;
import request.BusSender;
import request.RequestBuilder;

public class GiftCodeApi {
    public static ApiResponse buildExchangeRequest(String code) {
        return new RequestBuilder(603, ExchangeCodeResult.class).add("giftcode", code).buildSecure();
    }

    public static ApiResponse exchangeRequest(String code) {
        return buildExchangeRequest(code);
    }

    public static void exchangeCode(final String code) {
        AsyncLoader.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse resp = exchangeRequest(code);
                BusSender.postResponse(resp, "BUS_EXCHANGE_CODE_RESULT");
            }
        });
    }
}
