package exchange;

/**
 * 兑换得到的一个礼包码
 */
public class ExchangeCode {
}
