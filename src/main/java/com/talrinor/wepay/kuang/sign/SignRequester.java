/*
 * Builds the request objects of the card-signing flow from trade details and UI input and sends
 * them through the inherited onlineExecute. The flow queries process info, starts signing with
 * dispatchSignAction (SMS request, new-card pre-sign or bound-card sign), then confirms with
 * submitSignVerification; resumeSign repeats the start step. Each builder copies the same merchant
 * and trade fields from TradeInfo. The guards return without calling the callback, so a caller
 * waiting on a result gets nothing when inputs are missing. The certificate query alone goes
 * through CertificateRequestTask and its decrypting callback.
 */
package com.talrinor.wepay.kuang.sign;

import android.content.Context;
import android.text.TextUtils;

import com.talrinor.net.ResultCallback;
import com.talrinor.wepay.TradeInfo;
import com.talrinor.wepay.a.image.ImageLoader;
import com.talrinor.wepay.client.WePayAsyncClient;
import com.talrinor.wepay.kuang.protocol.BindCardSignRequest;
import com.talrinor.wepay.kuang.protocol.CardBinQueryRequest;
import com.talrinor.wepay.kuang.protocol.CertificateProtocol;
import com.talrinor.wepay.kuang.protocol.CertificateRequest;
import com.talrinor.wepay.kuang.protocol.PayPwdSignRequest;
import com.talrinor.wepay.kuang.protocol.PreSignRequest;
import com.talrinor.wepay.kuang.protocol.SignSmsRequest;
import com.talrinor.wepay.kuang.protocol.SignWithNewCardRequest;
import com.talrinor.wepay.kuang.protocol.SmsSignRequest;
import com.talrinor.wepay.kuang.protocol.VerifyPwdRequest;
import com.talrinor.wepay.kuang.model.BindBankCardInfo;
import com.talrinor.wepay.kuang.model.CardVerifyInput;
import com.talrinor.wepay.kuang.model.CertificateInfo;
import com.talrinor.wepay.kuang.model.NewBankCardInfo;
import com.talrinor.wepay.kuang.model.SignProcessInfo;
import com.talrinor.wepay.kuang.model.SignResult;
import com.talrinor.wepay.kuang.ui.SignUiState;

//主要实现签约中请求相关;
public final class SignRequester extends ImageLoader {

    static{
        // Runs once when the class loads, so the certificate protocol is registered with
        // WePayAsyncClient before any instance can call queryCertificate.
        WePayAsyncClient.addProtocol(new CertificateProtocol());
    }

    public SignRequester(Context context){
        super(context);
    }

    /**
     * 查询签约流程信息
     */
    public final void queryPayInfo(TradeInfo tradeInfo,ResultCallback<SignProcessInfo> callback){

        // A null tradeInfo sends nothing and leaves the callback uncalled.
        if(tradeInfo != null){
            // Every merchant and trade field is copied one to one, with no user input; the reply
            // arrives as a SignProcessInfo.
            CardBinQueryRequest todoQueryPayInfoByPPTReqDto = new CardBinQueryRequest();
            todoQueryPayInfoByPPTReqDto.merchantToken = tradeInfo.token;
            todoQueryPayInfoByPPTReqDto.merchantJdPin = tradeInfo.merchantJdPin;
            todoQueryPayInfoByPPTReqDto.merchantOuterOrderNum = tradeInfo.merchantOuterOrderNum;
            todoQueryPayInfoByPPTReqDto.merchantMobile = tradeInfo.merchantMobile;
            todoQueryPayInfoByPPTReqDto.merchantUserId = tradeInfo.merchantUserId;
            todoQueryPayInfoByPPTReqDto.merchantSign = tradeInfo.merchantSign;
            todoQueryPayInfoByPPTReqDto.merchantNum = tradeInfo.merchantNum;
            todoQueryPayInfoByPPTReqDto.merchantRemark = tradeInfo.merchantRemark;

            todoQueryPayInfoByPPTReqDto.merchantTradeNum = tradeInfo.tradeNum;
            todoQueryPayInfoByPPTReqDto.merchantTradeName = tradeInfo.tradeName;
            todoQueryPayInfoByPPTReqDto.merchantTradeDescription = tradeInfo.tradeDescription;
            todoQueryPayInfoByPPTReqDto.merchantTradeTime = tradeInfo.tradeTime;
            todoQueryPayInfoByPPTReqDto.merchantTradeAmount = tradeInfo.tradeAmount;
            todoQueryPayInfoByPPTReqDto.merchantCurrency = tradeInfo.currency;
            todoQueryPayInfoByPPTReqDto.merchantNotifyUrl = tradeInfo.notifyUrl;
            onlineExecute(todoQueryPayInfoByPPTReqDto, callback);
        }
    }



    public final void dispatchSignAction(SignUiState signUiState,BindBankCardInfo bindType,NewBankCardInfo newCardInfo,TradeInfo tradeInfo,ResultCallback<SignProcessInfo> callback){

        // Goes ahead only with a tradeInfo, an action, and some card source: a new card, a bound
        // card, or both a mobile and a card number typed in. signUiState itself is read without a
        // check and must not be null. The check does not tie the source to the action. For
        // example, action PRESIGN with only bindType set still passes, and sends the SMS request
        // with whatever mobile and card number the state holds.
        if( tradeInfo != null && !TextUtils.isEmpty(signUiState.action)
                && (newCardInfo != null || bindType != null || (!TextUtils.isEmpty(signUiState.mobile) && !TextUtils.isEmpty(signUiState.bankCardNum)))){

            // Actions match exactly and are case-sensitive, and any other action sends nothing.
            // All three paths pass useSms as true.
            if(signUiState.action.equals("PRESIGN")){
                requestSignSms(signUiState.mobile,
                        signUiState.bankCardNum,signUiState.preSignSource,tradeInfo,true,callback);
            }
            else if(signUiState.action.equals("signByNewBankCard")){
                preSign(signUiState.mobile,signUiState.backupMobile,
                        tradeInfo, newCardInfo, true, signUiState.preSignSource,callback);
            }
            else if(signUiState.action.equals("signByBindBankCard")){
                // No CVV or expiry date is known at this step, so both are sent as null.
                signByBindCard(signUiState.mobile,null,null,bindType,tradeInfo,true,callback);
            }
        }
    }

    /**
     * 签约验证，包括密码，签约短信和验证码验证；
     */
    public final void submitSignVerification( String mobile,BindBankCardInfo bankCardInfo,String cvv,String date,NewBankCardInfo newCardInfo,CardVerifyInput cardVerifyInput,TradeInfo tradeInfo,ResultCallback<SignResult> callback){

        // Missing inputs return silently, and the callback is never called.
        if(tradeInfo==null || cardVerifyInput ==null
                || (newCardInfo == null && bankCardInfo == null)){
            return;
        }

        // A new card with an SMS code takes precedence. A new card without a code falls through to
        // the bound-card branch; if no bound card is given either, nothing is sent.
        if(newCardInfo != null && !TextUtils.isEmpty(cardVerifyInput.checkcode)){

            SignWithNewCardRequest todoSignNewCardReqDto = new SignWithNewCardRequest();
            todoSignNewCardReqDto.merchantToken = tradeInfo.token;
            todoSignNewCardReqDto.merchantMobile = tradeInfo.merchantMobile;
            todoSignNewCardReqDto.uiCardHolderMobile = mobile;
            todoSignNewCardReqDto.merchantJdPin = tradeInfo.merchantJdPin;
            todoSignNewCardReqDto.merchantOuterOrderNum = tradeInfo.merchantOuterOrderNum;
            todoSignNewCardReqDto.merchantUserId = tradeInfo.merchantUserId;
            todoSignNewCardReqDto.merchantSign = tradeInfo.merchantSign;
            todoSignNewCardReqDto.merchantNum = tradeInfo.merchantNum;
            todoSignNewCardReqDto.merchantRemark = tradeInfo.merchantRemark;
            todoSignNewCardReqDto.merchantTradeNum = tradeInfo.tradeNum;
            todoSignNewCardReqDto.merchantTradeName = tradeInfo.tradeName;
            todoSignNewCardReqDto.merchantTradeDescription = tradeInfo.tradeDescription;
            todoSignNewCardReqDto.merchantTradeTime = tradeInfo.tradeTime;
            todoSignNewCardReqDto.merchantTradeAmount = tradeInfo.tradeAmount;
            todoSignNewCardReqDto.merchantCurrency = tradeInfo.currency;
            todoSignNewCardReqDto.merchantNotifyUrl = tradeInfo.notifyUrl;

            // The card details come from newCardInfo, not from the cvv and date arguments, which
            // only the bound-card requests use.
            todoSignNewCardReqDto.uiBirthday = cardVerifyInput.birthday;
            todoSignNewCardReqDto.uiSms = cardVerifyInput.checkcode == null ? "" : cardVerifyInput.checkcode ;

            if(newCardInfo != null){
                todoSignNewCardReqDto.uiCardHolderIdCard = newCardInfo.idCard;
                todoSignNewCardReqDto.uiCardHolderName = newCardInfo.userName;
                todoSignNewCardReqDto.uiBankCodeEn = newCardInfo.bankCodeEn;
                todoSignNewCardReqDto.uiBankCardNum = newCardInfo.bankCardNum;
                todoSignNewCardReqDto.uiBankCardType = newCardInfo.bankCardType;
                todoSignNewCardReqDto.uiBankCardValid = newCardInfo.valid;
                todoSignNewCardReqDto.uiBankCardCvv = newCardInfo.cvv;
            }
            onlineExecute(todoSignNewCardReqDto, callback);
        }
        else{
            if(bankCardInfo != null){
                // The payment password is checked before the SMS code. When both are filled, the
                // password request is sent and the code is ignored; when neither is filled,
                // nothing is sent and the callback stays uncalled.
                if(!TextUtils.isEmpty(cardVerifyInput.payPwd)){

                    PayPwdSignRequest todoSignBindCardWithPwdReqDto = new PayPwdSignRequest();
                    todoSignBindCardWithPwdReqDto.uiBankCardSource = bankCardInfo.bankCardSource;
                    todoSignBindCardWithPwdReqDto.uiBankCardId = bankCardInfo.bankCardId;
                    todoSignBindCardWithPwdReqDto.uiBankCardType = bankCardInfo.bankCardType;
                    todoSignBindCardWithPwdReqDto.uiCardHolderMobile = mobile;
                    todoSignBindCardWithPwdReqDto.merchantToken = tradeInfo.token;
                    todoSignBindCardWithPwdReqDto.merchantMobile = tradeInfo.merchantMobile;
                    todoSignBindCardWithPwdReqDto.merchantJdPin = tradeInfo.merchantJdPin;
                    todoSignBindCardWithPwdReqDto.merchantOuterOrderNum = tradeInfo.merchantOuterOrderNum;
                    todoSignBindCardWithPwdReqDto.merchantUserId = tradeInfo.merchantUserId;
                    todoSignBindCardWithPwdReqDto.merchantSign = tradeInfo.merchantSign;
                    todoSignBindCardWithPwdReqDto.merchantNum = tradeInfo.merchantNum;
                    todoSignBindCardWithPwdReqDto.merchantRemark = tradeInfo.merchantRemark;
                    todoSignBindCardWithPwdReqDto.merchantTradeNum = tradeInfo.tradeNum;
                    todoSignBindCardWithPwdReqDto.merchantTradeName = tradeInfo.tradeName;
                    todoSignBindCardWithPwdReqDto.merchantTradeDescription = tradeInfo.tradeDescription;
                    todoSignBindCardWithPwdReqDto.merchantTradeTime = tradeInfo.tradeTime;
                    todoSignBindCardWithPwdReqDto.merchantTradeAmount = tradeInfo.tradeAmount;
                    todoSignBindCardWithPwdReqDto.merchantCurrency = tradeInfo.currency;
                    todoSignBindCardWithPwdReqDto.merchantNotifyUrl = tradeInfo.notifyUrl;


                    // The CVV and expiry date come from the arguments, because a bound card's
                    // stored info is not used for them.
                    todoSignBindCardWithPwdReqDto.uiBankCardCvv = cvv;
                    todoSignBindCardWithPwdReqDto.uiBankCardValid = date;
                    todoSignBindCardWithPwdReqDto.uiBirthday = cardVerifyInput.birthday;
                    todoSignBindCardWithPwdReqDto.uiPwd = cardVerifyInput.payPwd == null ? "" : cardVerifyInput.payPwd;

                    onlineExecute(todoSignBindCardWithPwdReqDto, callback);
                }
                else if(!TextUtils.isEmpty(cardVerifyInput.checkcode)){

                    // Same field set as the password request, except that the SMS code goes in
                    // uiSms instead of uiPwd.
                    SmsSignRequest todoSignBindCardWithSmsReqDto = new SmsSignRequest();
                    todoSignBindCardWithSmsReqDto.uiBankCardSource = bankCardInfo.bankCardSource;
                    todoSignBindCardWithSmsReqDto.uiBankCardId = bankCardInfo.bankCardId;
                    todoSignBindCardWithSmsReqDto.uiBankCardType = bankCardInfo.bankCardType;
                    todoSignBindCardWithSmsReqDto.uiCardHolderMobile = mobile;
                    todoSignBindCardWithSmsReqDto.merchantToken = tradeInfo.token;
                    todoSignBindCardWithSmsReqDto.merchantMobile = tradeInfo.merchantMobile;
                    todoSignBindCardWithSmsReqDto.merchantJdPin = tradeInfo.merchantJdPin;
                    todoSignBindCardWithSmsReqDto.merchantOuterOrderNum = tradeInfo.merchantOuterOrderNum;
                    todoSignBindCardWithSmsReqDto.merchantUserId = tradeInfo.merchantUserId;
                    todoSignBindCardWithSmsReqDto.merchantSign = tradeInfo.merchantSign;
                    todoSignBindCardWithSmsReqDto.merchantNum = tradeInfo.merchantNum;
                    todoSignBindCardWithSmsReqDto.merchantRemark = tradeInfo.merchantRemark;
                    todoSignBindCardWithSmsReqDto.merchantTradeNum = tradeInfo.tradeNum;
                    todoSignBindCardWithSmsReqDto.merchantTradeName = tradeInfo.tradeName;
                    todoSignBindCardWithSmsReqDto.merchantTradeDescription = tradeInfo.tradeDescription;
                    todoSignBindCardWithSmsReqDto.merchantTradeTime = tradeInfo.tradeTime;
                    todoSignBindCardWithSmsReqDto.merchantTradeAmount = tradeInfo.tradeAmount;
                    todoSignBindCardWithSmsReqDto.merchantCurrency = tradeInfo.currency;
                    todoSignBindCardWithSmsReqDto.merchantNotifyUrl = tradeInfo.notifyUrl;

                    todoSignBindCardWithSmsReqDto.uiBankCardCvv = cvv;
                    todoSignBindCardWithSmsReqDto.uiBankCardValid = date;
                    todoSignBindCardWithSmsReqDto.uiBirthday = cardVerifyInput.birthday;
                    todoSignBindCardWithSmsReqDto.uiSms = cardVerifyInput.checkcode == null ? "" : cardVerifyInput.checkcode;

                    onlineExecute(todoSignBindCardWithSmsReqDto, callback);
                }
            }
        }
    }

    /**
     * 预签约，获取签约短信
     */
    public final void preSign(String mobile,String backupMobile,TradeInfo tradeInfo,
                       NewBankCardInfo newCardInfo,Boolean useSms,String uiPreSignSource,ResultCallback<SignProcessInfo> callback){

        // Both the trade and the new card are required, and nothing is sent without them.
        if(tradeInfo == null || newCardInfo == null){
            return;
        }

        PreSignRequest todoPreSignReqDto = new PreSignRequest();
        // The Boolean is passed as it is, so a null useSms reaches the request as null.
        todoPreSignReqDto.uiUseSms = useSms;
        if(newCardInfo != null){
            todoPreSignReqDto.uiCardHolderIdCard = newCardInfo.idCard;
            todoPreSignReqDto.uiCardHolderName = newCardInfo.userName;
            todoPreSignReqDto.uiBankCodeEn = newCardInfo.bankCodeEn;
            todoPreSignReqDto.uiBankCardNum = newCardInfo.bankCardNum;
            todoPreSignReqDto.uiBankCardType = newCardInfo.bankCardType;
            todoPreSignReqDto.uiBankCardValid = newCardInfo.valid;
            todoPreSignReqDto.uiBankCardCvv = newCardInfo.cvv;
            todoPreSignReqDto.uiCardBankName = newCardInfo.bankName;
        }
        todoPreSignReqDto.uiPreSignSource = uiPreSignSource;
        todoPreSignReqDto.uiCardHolderMobile = mobile;
        todoPreSignReqDto.merchantToken = tradeInfo.token;
        todoPreSignReqDto.merchantMobile = tradeInfo.merchantMobile;
        todoPreSignReqDto.merchantJdPin = tradeInfo.merchantJdPin;
        todoPreSignReqDto.merchantOuterOrderNum = tradeInfo.merchantOuterOrderNum;
        todoPreSignReqDto.merchantUserId = tradeInfo.merchantUserId;
        todoPreSignReqDto.merchantSign = tradeInfo.merchantSign;
        todoPreSignReqDto.merchantNum = tradeInfo.merchantNum;
        todoPreSignReqDto.merchantRemark = tradeInfo.merchantRemark;
        todoPreSignReqDto.merchantTradeNum = tradeInfo.tradeNum;
        todoPreSignReqDto.merchantTradeName = tradeInfo.tradeName;
        todoPreSignReqDto.merchantTradeDescription = tradeInfo.tradeDescription;
        todoPreSignReqDto.merchantTradeTime = tradeInfo.tradeTime;
        todoPreSignReqDto.merchantTradeAmount = tradeInfo.tradeAmount;
        todoPreSignReqDto.merchantCurrency = tradeInfo.currency;
        todoPreSignReqDto.merchantNotifyUrl = tradeInfo.notifyUrl;
        // Only the pre-sign request carries a backup mobile.
        todoPreSignReqDto.backupHolderMobile = backupMobile;
        onlineExecute(todoPreSignReqDto, callback);
    }

    /**
     * 获取签约短信
     */
    public final void requestSignSms(String mobile,String cardnum,String uiPreSignSource,TradeInfo tradeInfo,Boolean useSms,ResultCallback<SignProcessInfo> callback){

        // Only tradeInfo is checked; the mobile and card number may be null and are sent as they
        // are.
        if(tradeInfo == null){
            return;
        }
        SignSmsRequest todoRequestSignSmsReqDto = new SignSmsRequest();
        todoRequestSignSmsReqDto.uiUseSms = useSms;
        todoRequestSignSmsReqDto.merchantToken = tradeInfo.token;
        todoRequestSignSmsReqDto.uiCardHolderMobile = mobile;
        todoRequestSignSmsReqDto.merchantJdPin = tradeInfo.merchantJdPin;
        todoRequestSignSmsReqDto.merchantOuterOrderNum = tradeInfo.merchantOuterOrderNum;
        todoRequestSignSmsReqDto.merchantMobile = tradeInfo.merchantMobile;
        todoRequestSignSmsReqDto.merchantUserId = tradeInfo.merchantUserId;
        todoRequestSignSmsReqDto.uiBankCardNum = cardnum;
        todoRequestSignSmsReqDto.merchantSign = tradeInfo.merchantSign;
        todoRequestSignSmsReqDto.merchantNum = tradeInfo.merchantNum;
        todoRequestSignSmsReqDto.merchantRemark = tradeInfo.merchantRemark;
        todoRequestSignSmsReqDto.merchantTradeNum = tradeInfo.tradeNum;
        todoRequestSignSmsReqDto.merchantTradeName = tradeInfo.tradeName;
        todoRequestSignSmsReqDto.merchantTradeDescription = tradeInfo.tradeDescription;
        todoRequestSignSmsReqDto.merchantTradeTime = tradeInfo.tradeTime;
        todoRequestSignSmsReqDto.merchantTradeAmount = tradeInfo.tradeAmount;
        todoRequestSignSmsReqDto.merchantCurrency = tradeInfo.currency;
        todoRequestSignSmsReqDto.merchantNotifyUrl = tradeInfo.notifyUrl;
        todoRequestSignSmsReqDto.uiPreSignSource = uiPreSignSource;
        onlineExecute(todoRequestSignSmsReqDto, callback);
    }

    /**
     * 验证手机号
     * @param uiMoblie 用户手机号
     * @param token 用户Token，为空时使用支付信息中的token
     * @param tradeInfo 支付信息
     * @param uiPayPwd 支付密码
     */
    public final void verifyMobileAndPwd(String uiMoblie,String token,String maskMobile,TradeInfo tradeInfo,String uiPayPwd, ResultCallback<SignResult> callback){

        // tradeInfo is read with no null check, so callers must pass one.
        VerifyPwdRequest todoVerifyPayPwdReqDto = new VerifyPwdRequest();
        todoVerifyPayPwdReqDto.merchantToken = tradeInfo.token;
        todoVerifyPayPwdReqDto.merchantJdPin = tradeInfo.merchantJdPin;
        todoVerifyPayPwdReqDto.merchantSign = tradeInfo.merchantSign;
        todoVerifyPayPwdReqDto.merchantNum = tradeInfo.merchantNum;
        // This overwrites the token set above. An empty or null token argument falls back to
        // tradeInfo.token, while a non-empty one replaces it.
        todoVerifyPayPwdReqDto.merchantToken = TextUtils.isEmpty(token) ? tradeInfo.token : token;
        // Only four merchant fields go into this request, unlike the signing requests; the masked
        // mobile is sent alongside the full one.
        todoVerifyPayPwdReqDto.uiMoblie = uiMoblie;

        todoVerifyPayPwdReqDto.uiPayPwd = uiPayPwd;
        todoVerifyPayPwdReqDto.maskMobile = maskMobile;

        onlineExecute(todoVerifyPayPwdReqDto, callback);
    }

    /**
     * 签约时,从己绑定的银行卡列表,选择银行卡去签约
     */
    public final void signByBindCard(String mobile,String cvv,String date,BindBankCardInfo bankCardInfo,TradeInfo tradeInfo,Boolean useSms,ResultCallback<SignProcessInfo> callback){
        // Without a trade or a chosen bound card, nothing is sent.
        if(tradeInfo == null || bankCardInfo == null){
            return;
        }

        BindCardSignRequest todoSignBindCardReqDto = new BindCardSignRequest();
        // The card is identified by its source, id and type; the card number is not sent.
        todoSignBindCardReqDto.uiBankCardSource = bankCardInfo.bankCardSource;
        todoSignBindCardReqDto.uiBankCardId = bankCardInfo.bankCardId;
        todoSignBindCardReqDto.uiBankCardType = bankCardInfo.bankCardType;

        todoSignBindCardReqDto.uiUseSms = useSms;

        todoSignBindCardReqDto.uiCardHolderMobile = mobile;
        // cvv and date may be null, which is what dispatchSignAction passes.
        todoSignBindCardReqDto.uiBankCardCvv = cvv;
        todoSignBindCardReqDto.uiBankCardValid = date;
        todoSignBindCardReqDto.merchantToken = tradeInfo.token;
        todoSignBindCardReqDto.merchantMobile = tradeInfo.merchantMobile;
        todoSignBindCardReqDto.merchantJdPin = tradeInfo.merchantJdPin;
        todoSignBindCardReqDto.merchantOuterOrderNum = tradeInfo.merchantOuterOrderNum;
        todoSignBindCardReqDto.merchantUserId = tradeInfo.merchantUserId;
        todoSignBindCardReqDto.merchantSign = tradeInfo.merchantSign;
        todoSignBindCardReqDto.merchantNum = tradeInfo.merchantNum;
        todoSignBindCardReqDto.merchantRemark = tradeInfo.merchantRemark;
        todoSignBindCardReqDto.merchantTradeNum = tradeInfo.tradeNum;
        todoSignBindCardReqDto.merchantTradeName = tradeInfo.tradeName;
        todoSignBindCardReqDto.merchantTradeDescription = tradeInfo.tradeDescription;
        todoSignBindCardReqDto.merchantTradeTime = tradeInfo.tradeTime;
        todoSignBindCardReqDto.merchantTradeAmount = tradeInfo.tradeAmount;
        todoSignBindCardReqDto.merchantCurrency = tradeInfo.currency;
        todoSignBindCardReqDto.merchantNotifyUrl = tradeInfo.notifyUrl;

        onlineExecute(todoSignBindCardReqDto, callback);
    }

    /**
     * 从签约验证页返回到签约页时，重新调用相应的接口
     */
    public final void resumeSign(SignUiState signUiState,BindBankCardInfo bindType,NewBankCardInfo newCardInfo,TradeInfo tradeInfo,
                          ResultCallback<SignProcessInfo> callback){

        // No state is kept between calls, so signUiState must still hold the action and inputs
        // from the first attempt for the same request to be rebuilt.
        dispatchSignAction(signUiState,bindType,newCardInfo,tradeInfo,callback);
    }

    /**
     * Description：查询证书
     */
    public final void queryCertificate(String sdkCertificateMD5,ResultCallback<CertificateInfo> callback){
        // The MD5 string is passed unchanged and may be null.
        CertificateRequest certificateRequest = new CertificateRequest();
        certificateRequest.sdkCertificateMD5 = sdkCertificateMD5;
        // this becomes the task's owner, whose client sends the request. The same callback is
        // handed both to NetTask and to CertificateCallback.
        CertificateRequestTask task = new CertificateRequestTask(this,callback,certificateRequest,callback);
        // Execution runs onExecute, which starts the raw request; the result reaches the callback
        // through CertificateCallback.
        task.execute(mContext);
    }
}
