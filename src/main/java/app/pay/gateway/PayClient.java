package app.pay.gateway;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;

import app.model.QueryResult;

/**
 * 支付网关客户端接口
 */
public interface PayClient {

    /**
     * 执行请求操作
     *
     * @param arguments 请求参数
     * @return 查询结果参数
     */
    QueryResult request(String... arguments) throws IOException, InvalidKeyException,
            NoSuchAlgorithmException, SignatureException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException, JSONException;
}
