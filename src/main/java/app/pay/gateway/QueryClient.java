/*
 * Polls the gateway for an order's payment outcome. The request is built and encrypted once, then
 * posted up to AppConfig.retryCount times, pausing 500 ms after each unsuccessful attempt. The
 * loop ends early only when resp_code is SUCCESS and the inner trade_status matches
 * TradeStatus.SUCCESS. Exhausting the attempts returns an UNKNOWN result, not FAIL.
 */
package app.pay.gateway;

import app.util.StringUtils2;

import com.torvovio.utils.NativeUtils;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

import app.crypto.AesCrypto;
import app.crypto.SignCrypto;
import app.http.HttpClient;
import app.http.HttpResponse;
import logging.Logger;
import config.AppConfig;
import app.constant.ResultStatus;
import app.constant.TaskType;
import app.constant.TradeStatus;
import app.model.QueryResult;

/**
 * 支付查询SDK
 */
public class QueryClient extends AbstractPayClient {

    public QueryClient() {
        super(TaskType.QUERY_RESULT);
    }

    @Override
    public QueryResult request(String... arguments) throws IOException, InvalidKeyException, NoSuchAlgorithmException,
            SignatureException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        // Only the order number is accepted; any other argument count fails at once without a
        // request.
        if (arguments == null || arguments.length != 1) {
            return failResult("请求参数错误");
        }
        String orderNo = arguments[0];
        Logger.debug("支付结果查询请求订单号:%s", orderNo);

        JSONObject params = buildBaseParams();
        params.put("orderNo", orderNo);
        params.put("version", "1.0.0");


        Logger.debug("支付结果查询请求参数:%s", params.toString());
        String sKey = "";
        if ("1".equals(AppConfig.signType)) {
            sKey = AesCrypto.getKey();
        } else if ("2".equals(AppConfig.signType)) {
            sKey = SignCrypto.getKey();
        }

        // 表单参数
        Map<String, String> param = buildSignedParams(params, sKey);

        // 加密参数
        String rs = this.signData(params, sKey);

        // With retryCount of zero or less no request is made and the UNKNOWN result is returned.
        // With 3, there are at most three posts and about 1.5 s of sleeping.
        for (int i = 0; i < AppConfig.retryCount; i++) {
            HttpResponse resultResponse = HttpClient.post(NativeUtils.getQueryUrl(),
                    param, rs);
            // 请求失败且地址不可达时切换到备用环境
            if (!(resultResponse.code == 0) && !HttpClient.isReachable(NativeUtils.getQueryUrl())) {
                if ("PRODUCT".equals(AppConfig.environment)) {
                    AppConfig.switchEnvironment("PRODUCT_BACKUP");
                } else if ("PRODUCT_BACKUP".equals(AppConfig.environment)) {
                    AppConfig.switchEnvironment("PRODUCT");
                } else if ("PRE_RELEASE".equals(AppConfig.environment)) {
                    AppConfig.switchEnvironment("PRE_RELEASE_BACKUP");
                } else if ("PRE_RELEASE_BACKUP".equals(AppConfig.environment)) {
                    AppConfig.switchEnvironment("PRE_RELEASE");
                } else {
                    AppConfig.switchEnvironment("PRODUCT");
                }
            }
            Logger.debug("支付结果查询接口返回结果:%s", new String(resultResponse.body));
            Logger.debug("支付结果查询接口返回结果:%s", new String(resultResponse.body));
            // Transport failures and blank decrypted replies are retried after a pause rather than
            // ending the loop.
            if (resultResponse.code != 0) {
                sleepQuietly(500);
                continue;
            }
            String payResponse = this.decryptResponse(resultResponse);
            if (StringUtils2.isBlank(payResponse)) {
                sleepQuietly(500);
                continue;
            }
            JSONObject jsonObject = new JSONObject(payResponse);
            String respCode = jsonObject.getString("resp_code");
            String respMsg = jsonObject.getString("resp_msg");

            // A non-SUCCESS resp_code is logged and retried, not turned into FAIL.
            if (!"SUCCESS".equals(respCode)) {
                sleepQuietly(500);
                Logger.info("交易结果查询，服务器出现异常，respCode:" + respCode + "，respMsg:" + respMsg);
            } else {
                String resp_data = jsonObject.getString("resp_data");
                JSONObject respData = new JSONObject(resp_data);
                String tradeStatus = respData.getString("trade_status");
                // Any trade_status other than SUCCESS means keep polling. On success, the raw
                // resp_data string becomes the result data.
                if (!TradeStatus.SUCCESS.getCode().equals(tradeStatus)) {
                    Logger.info("交易结果查询结果，respCode:" + respCode + "，respMsg:" + respMsg + "，tradeStatus:" + tradeStatus);
                    sleepQuietly(500);
                } else {
                    return buildResult(ResultStatus.SUCCESS, ResultStatus.SUCCESS.getCode(),
                            ResultStatus.SUCCESS.getMessage(), resp_data);
                }
            }
        }
        // The literal is not blank, so the message is always that text.
        final String message = StringUtils2.isBlank("未查询到支付结果") ? ResultStatus.UNKNOWN.getMessage()
                : "未查询到支付结果";
        return buildResult(ResultStatus.UNKNOWN, ResultStatus.UNKNOWN.getCode(), message, null);
    }

}
