/*
 * Builds the body of an RPC request as encoded key/value pairs. The constructor stores the numeric
 * id, a(Object) stores an optional extParam, and a() joins them with the inherited fields a and b,
 * then encodes the result as bytes.
 */
package com.alipay.android.phone.mrpc.core.a;

import com.alipay.a.a.f_2;
import com.alipay.android.phone.mrpc.core.RpcException;

import encoding.QueryBuilder;
import params.KeyValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class e_2 extends b_2 {

    private int c;
    private Object d;

    public e_2(int id, String operationType, Object requestData){
        super(operationType, requestData);
        this.c = id;
    }

    @Override
    public final void a(final Object extParam) {
        this.d = extParam;
    }

    @Override
    public final byte[] a() {
        try {
            List<KeyValue> data = new ArrayList<KeyValue>();
            // extParam is added only when one was set, so the key is absent rather than empty.
            if (d != null) {
                data.add(new KeyValue("extParam", f_2.a(d)));
            }
            data.add(new KeyValue("operationType", a));
            data.add(new KeyValue("id", c + ""));
            Objects.toString(b);
            // A null b is sent as the literal "[]" and is not passed to f_2.a.
            data.add(new KeyValue("requestData", b == null ? "[]" : f_2.a(b)));

            return QueryBuilder.build(data, "utf-8").getBytes();
        } catch (Exception e) {
            throw new RpcException(
                    Integer.valueOf(9),
                    "request  =" + b + ":" + (e == null ? "" : e.getMessage()), e);
        }
    }

}
