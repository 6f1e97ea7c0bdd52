/*
 * Places an order through the gateway. Merchant data and its merchant signature are wrapped in the
 * common fields, encrypted with a fresh session key and posted once to the environment's server
 * address. The reply is decrypted and its signature header is verified against the decrypted text.
 * Only a verified reply whose resp_code is SUCCESS returns resp_data as a SUCCESS result; every
 * other path returns a FAIL result.
 */
package app.pay.gateway;

import app.util.ExceptionReporter;
import app.util.StringUtils2;

import android.util.Base64;

import cfca.sadk.algorithm.common.PKIException;
import cfca.sadk.algorithm.sm2.SM2PublicKey;
import cfca.sadk.cgb.toolkit.BASE64Toolkit;
import cfca.sadk.cgb.toolkit.SM2Toolkit;

import com.torvovio.utils.NativeUtils;

import java.security.PrivateKey;
import java.security.Signature;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONObject;

import app.crypto.AesCrypto;
import app.crypto.NonceCrypto;
import app.crypto.RsaCrypto;
import app.crypto.SignCrypto;
import app.http.HttpClient;
import app.http.HttpResponse;
import logging.Logger;
import config.AppConfig;
import app.constant.ErrorType;
import app.constant.ResultStatus;
import app.constant.TaskType;
import app.model.QueryResult;

/**
 * 下单SDK
 */
public class OrderClient extends AbstractPayClient {

    public OrderClient() {
        super(TaskType.ORDER);
    }

    @Override
    @SneakyThrows
    public QueryResult request(String... arguments) {
        // Exactly two arguments are required: merchant data first, merchant signature second.
        if (arguments == null || arguments.length != 2) {
            return failResult("SDK请求参数错误");
        }
        String merchantInfo = arguments[0];
        String merchantSing = arguments[1];

        Logger.debug("商户请求参数: %s", merchantInfo);
        Logger.debug("商户签名串: %s", merchantSing);

        //1.向SDK账户平台发送支付请求报文JSON数据
        JSONObject params = buildBaseParams();
        params.put("merchantData", merchantInfo);
        params.put("merchantSign", merchantSing);

        // An unknown signType leaves the key empty, which gives an empty form map and an empty
        // body.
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

        int nativeState = NativeUtils.MODE;
        Logger.debug("当前环境:%s", AppConfig.environment);

        //发送消息
        HttpResponse resultResponse = HttpClient.post(NativeUtils.getContent(AppConfig.environment + "_SERVER_URL"),
                param, rs);

        Logger.debug("服务器响应:%s", new String(resultResponse.body));

        // A non-zero code is a transport failure, and its error message becomes the FAIL text.
        if (resultResponse.code != 0) {
            return failResult(resultResponse.error.getMessage());
        }

        String payResponse = this.decryptResponse(resultResponse);
        if (StringUtils2.isBlank(payResponse)) {
            return failResult("SDK下单失败");
        }

        String signature = resultResponse.headers.get("signature");
        // Starts false, so a reply without a signature header is rejected as unverified.
        boolean checkSign = false;
        if (!StringUtils2.isBlank(signature)) {
            try {
                if ("1".equals(AppConfig.signType)) {
                    // SDK平台响应验签
                    byte[] responseBytes = payResponse.getBytes();
                    byte[] signatureBytes = Base64.decode(signature, Base64.NO_WRAP);
                    PrivateKey privateKey = RsaCrypto.privateKey;
                    Signature verifier = Signature.getInstance("SHA256withRSA");
                    // Verification uses the gateway public key over the decrypted text's bytes in
                    // the default charset.
                    verifier.initVerify(RsaCrypto.publicKey);
                    verifier.update(responseBytes);
                    checkSign = verifier.verify(signatureBytes);
                } else if ("2".equals(AppConfig.signType)) {
                    // SDK平台响应验签
                    String publicKey = NonceCrypto.publicKey;
                    try {
                        SM2Toolkit toolkit = new SM2Toolkit();
                        checkSign = toolkit.SM2Verify((SM2PublicKey) toolkit.SM2BuildPublicKey(NonceCrypto.publicKey),
                                payResponse.getBytes(), BASE64Toolkit.decode(signature));
                    } catch (PKIException e) {
                        // Wrapped so the outer catch reports it and treats it like any other
                        // verification error.
                        throw new Exception("验证签名异常", e);
                    }
                } else {
                    checkSign = false;
                }
            } catch (Exception e) {
                Logger.info("验签异常:" + e.getMessage());
                ExceptionReporter.reportException("orderNo", ErrorType.SignCheckException, e, "验签失败");
                checkSign = false;
            }
        }

        Logger.info("checkSign = " + checkSign);
        if (!checkSign) {
            return failResult("SDK验签失败");
        }

        // getString throws when a key is missing. A verified reply lacking resp_code or resp_msg,
        // or lacking resp_data on success, therefore ends in an exception instead of a result.
        JSONObject jsonObject = new JSONObject(payResponse);
        String respCode = jsonObject.getString("resp_code");
        String respMsg = jsonObject.getString("resp_msg");
        if (!"SUCCESS".equals(respCode)) {
            return failResult(respMsg);
        }
        String respData = jsonObject.getString("resp_data");
        return buildResult(ResultStatus.SUCCESS, ResultStatus.SUCCESS.getCode(),
                ResultStatus.SUCCESS.getMessage(), respData);
    }
}
