// Stand-in for the pay SDK's internals: asks for the sign process of an order (bound cards, banks).
package com.talrinor.wepay.kuang.protocol;

public class CardBinQueryRequest extends MerchantRequest {
}
