/*
 * Holds the server's answer for a signing step: the process result, the user's bound cards, the
 * banks that accept signing, and the card-bin lookup. Callers read it after a query, then fold
 * later replies into the same instance with update. update overwrites the process fields in place
 * and keeps the older lists when the new ones come back empty. getCardBinInfo and
 * getInternalIndexByBankCardId answer lookups against whatever lists are held at that moment, so
 * their results change after each update.
 */
package com.talrinor.wepay.kuang.model;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import com.talrinor.wepay.util.ListUtils;

/**签约流程信息*
 *
 */
public class SignProcessInfo implements Serializable{
    private static final long serialVersionUID = 1L;

    /**
     * update changes this object field by field instead of replacing it, so any reference to it
     * held elsewhere sees the new values.
     */
    public ProcessResult processResDto;

    /**己绑定的银行卡列表**/
    public List<BindBankCardInfo> userBindBankCardResDtoList;

    /**支持银行列表**/
    public List<SupportBankInfo> supportBankInfoResDtoList;

    /**卡Bin信息**/
    public CardBinInfo bankCardBinResDto;


    /**
     * 结合SupportBankInfoResDto信息后返回的CardBinInfo。当该卡类型不支持时返回null
     */
    public CardBinInfo getCardBinInfo(CardBinInfo bankCardBinResDto){
        List<SupportBankInfo> supportBankInfos = supportBankInfoResDtoList;
        CardBinInfo cardBinInfo = bankCardBinResDto;
        if(ListUtils.isEmpty(supportBankInfos) || cardBinInfo == null){
            return null;
        }
        else{
            // Matches on bankCodeEn first, then requires the bank to allow the card's type. For
            // example, a credit card at a bank with supportCredit false and supportDebit true
            // yields null. The first matching entry wins and is attached to the passed object,
            // which is changed in place and returned.
            for(SupportBankInfo bankInfo : supportBankInfos){
                if(bankInfo.bankCodeEn.equals(cardBinInfo.bankCodeEn)){
                    if((bankInfo.supportCredit &&  (CardTypeChecker.isCreditCard(cardBinInfo.bankCardType)))
                            || (bankInfo.supportDebit && (CardTypeChecker.isDebitCard(cardBinInfo.bankCardType)))){
                        cardBinInfo.setBankInfo(bankInfo);
                        return cardBinInfo;
                    }
                }
            }
            return null;
        }
    }

    /**
     * 从己绑卡列表中通过id查询到当前列表index，找不到时返回-1
     */
    public int getInternalIndexByBankCardId() {

        List<BindBankCardInfo> bindBankCardInfos = userBindBankCardResDtoList;
        ProcessResult processRes = processResDto;
        
        // Compares each card's getBankCardIndex with processResDto.bankCardId. With three cards
        // where the second matches, the result is 1; an empty list or a null id gives -1.
        if(!ListUtils.isEmpty(bindBankCardInfos) && processRes.bankCardId != null){
            for(int i = 0 ; i< bindBankCardInfos.size(); i++){
                if(bindBankCardInfos.get(i).getBankCardIndex().equals(processRes.bankCardId)){
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 更新新签约完成后的返回信息
     * @param addOrRemove 为true时，若新的已绑卡列表为空则保留原列表
     */
    public void update(SignProcessInfo signProcessInfo, boolean addOrRemove){

        if(signProcessInfo != null){
            // An empty or null support list in the reply leaves the current list in place.
            supportBankInfoResDtoList = ListUtils.isEmpty(signProcessInfo.supportBankInfoResDtoList) ? supportBankInfoResDtoList :
                signProcessInfo.supportBankInfoResDtoList;
            processResDto.processCode = signProcessInfo.processResDto.processCode;
            processResDto.bankCardMessage = signProcessInfo.processResDto.bankCardMessage;
            processResDto.mobileMessage = signProcessInfo.processResDto.mobileMessage;
            processResDto.signFailMessage = signProcessInfo.processResDto.signFailMessage;
            processResDto.needInputBirthday = signProcessInfo.processResDto.needInputBirthday;
            processResDto.canUsePayPwd = signProcessInfo.processResDto.canUsePayPwd;
            processResDto.securityCardHolderIdCard = signProcessInfo.processResDto.securityCardHolderIdCard;
            processResDto.securityCardHolderName = signProcessInfo.processResDto.securityCardHolderName;

            if(addOrRemove){
                userBindBankCardResDtoList = ListUtils.isEmpty(signProcessInfo.userBindBankCardResDtoList) ? userBindBankCardResDtoList :
                    signProcessInfo.userBindBankCardResDtoList;
            }
            else{
                // With addOrRemove false, the reply's list is taken as it is, even when null or
                // empty, so a reply with no cards clears the local list.
                userBindBankCardResDtoList = signProcessInfo.userBindBankCardResDtoList;
            }
            // The id is copied after the list is chosen, so getInternalIndexByBankCardId then
            // searches the list just set for the new id.
            processResDto.bankCardId = signProcessInfo.processResDto.bankCardId;
        }
    }
}
