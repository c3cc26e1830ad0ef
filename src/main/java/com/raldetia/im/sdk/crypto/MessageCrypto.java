/*
 * Routes IM messages and RTC call and answer signalling through a cipher chosen by an integer
 * encryption flag, in both directions. Encryption picks GroupKeyEncryptor, HybridEncryptor,
 * TeaCipher or PlainTextEncryptor, stores the output with setEncryptContent and returns the same
 * object. Decryption reverses the choice, parses the plain text back into the object's body or
 * fields, and copies the tea key from hybrid, group and checked tea results onto the object.
 * Decrypt methods report failure by flagging the object with decryptFail or markDecryptFailed
 * rather than throwing, except that a JSONException in message decryption yields null. encryptText
 * and decryptText apply RSA or pass-through to bare strings.
 */
package com.raldetia.im.sdk.crypto;

import android.text.TextUtils;

import com.raldetia.error.ApiException2;
import com.raldetia.im.common.bean.RTCCallANSInfo;
import com.raldetia.im.common.bean.RTCCallInfo;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.encrypt.ExceptionLogger;
import com.raldetia.log.Logger;

import org.json.JSONException;

public class MessageCrypto
{
    /**
     * 加密消息
     *
     * @param message 消息体
     * @return 加密之后的结果
     */
    public static IMMessage encryptMessage(IMMessage message) throws ApiException2
    {
        String encryptText = null;

        try
        {
            // Flag 1 is split by message type: type 5 uses the group key and every other type uses
            // hybrid encryption. Flag 2 uses tea, flag 3 the plain-text encryptor, and any other
            // flag stores getPlainText unchanged.
            if (1 == message.getEncryptFlag())
            {

                //群密钥加密
                if (5 == message.getMsgType())
                {
                    GroupKeyEncryptor groupKeyEncryptor = new GroupKeyEncryptor();
                    encryptText = groupKeyEncryptor.encrypt(message);
                } else
                {
                    //单聊加密
                    HybridEncryptor hybridEncryptor = new HybridEncryptor();
                    encryptText = hybridEncryptor.encrypt(message);
                }
            } else if (2 == message.getEncryptFlag())
            {
                TeaCipher teaCipher = new TeaCipher();
                encryptText = teaCipher.encrypt(message);
            } else if (3 == message.getEncryptFlag())
            {
                PlainTextEncryptor plainTextEncryptor = new PlainTextEncryptor();
                encryptText = plainTextEncryptor.encrypt(message);
            }else
            {
                try
                {
                    //不加密
                    encryptText = message.getPlainText();
                } catch (JSONException e)
                {
                    throw new ApiException2(e);
                }
            }

            // The message is changed in place and returned, so the caller's instance carries the
            // encrypted content.
            message.setEncryptContent(encryptText);
            return message;

        } catch (NullPointerException e)
        {
            // A NullPointerException from any cipher or getter becomes ApiException2, so callers
            // handle only the declared checked exception; other runtime exceptions are not caught
            // and propagate.
            e.printStackTrace();
            throw new ApiException2(e);
        }


    }


    /**
     * 解密消息
     *
     * @param message 消息体
     * @return 解密过的消息体
     */
    public static IMMessage decryptMessage(IMMessage message)
    {
        DecryptResult decryptResult = null;
        String encryptContent = null;

        // A null message or missing ciphertext returns at once: a non-null message is flagged as
        // failed, and a null message comes back as null.
        if (message == null || message.getEncryptContent() == null)
        {
            if (message != null)
            {
                message.decryptFail();
            }
            Logger.error("message or message.getEncryptContent() is null");
            return message;
        }

        try
        {

            // Flag 1 mirrors encryptMessage. Type 5 is decrypted with the group key, given
            // content, toId and fromId in that order, and other types by hybrid decryption of the
            // raw content.
            if (1 == message.getEncryptFlag())
            {

                //群消息， 群密钥解密
                if (5 == message.getMsgType())
                {
                    GroupKeyEncryptor groupKeyEncryptor = new GroupKeyEncryptor();
                    decryptResult = groupKeyEncryptor.decrypt(new PeerCipherInput(
                            message.getEncryptContent()
                            , message.getToId()
                            , message.getFromId()));
                } else
                {
                    HybridEncryptor hybridEncryptor = new HybridEncryptor();
                    //单聊解密
                    decryptResult = hybridEncryptor.decrypt(message.getEncryptContent());
                }

                // A null result or empty plain text leaves encryptContent null, which the check
                // after the try block turns into decryptFail without any exception being thrown.
                if (decryptResult != null && !TextUtils.isEmpty(decryptResult.getPlainText()))
                {
                    // The body is decoded before the tea key is stored, so a decode exception
                    // skips setTeaKey and leaves the message's previous key in place.
                    encryptContent = decryptResult.getPlainText();

                    //messageBody
                    decodeMessageBody(message, encryptContent);

                    //设置tea密钥
                    message.setTeaKey(decryptResult.getTeaKey());
                } else
                {
                    encryptContent = null;
                }

            } else if (2 == message.getEncryptFlag())
            {
                TeaCipher teaCipher = new TeaCipher();
                // Flag 2 decrypts with the tea key already stored on the message, paired with the
                // ciphertext in a KeyedDataImpl.
                decryptResult = teaCipher.decrypt(new KeyedDataImpl(message.getTeaKey(), message.getEncryptContent()));

                if (decryptResult != null && !TextUtils.isEmpty(decryptResult.getPlainText()))
                {
                    encryptContent = decryptResult.getPlainText();

                    //messageBody
                    decodeMessageBody(message, encryptContent);
                } else
                {
                    encryptContent = null;
                }

            } else
            {
                //不加密,直接解析
                encryptContent = message.getEncryptContent();

                // Every flag other than 1 and 2 reaches this branch and is parsed directly by
                // decodeBody, including 3, which encryptMessage sends through PlainTextEncryptor.
                // Empty text becomes ApiException2 so it joins the shared failure handling.
                if (TextUtils.isEmpty(encryptContent))
                {
                    throw new ApiException2("解密异常 encryptContent 为空");
                }

                //messageBody
                decodeMessageBody(message, encryptContent);
            }

            // Decoding that returns normally but leaves no body still counts as failure and lands
            // in the ApiException2 catch below.
            if (message.getMsgBody() == null)
            {
                throw new ApiException2("解密异常 message.getMsgBody() == null");
            }

        } catch (ApiException2 e)
        {
            // The message is marked as failed but execution falls through, so the caller still
            // receives it. If the plain text was obtained before the failure, encryptContent is
            // non-empty, and the later check logs success while this decryptFail stays set.
            Logger.errorWithException("解密异常 msgId=" + message.getMsgId(), e);
            message.decryptFail();
        } catch (JSONException e)
        {
            // Content that breaks the protocol returns null instead of the message; the finally
            // block still writes its debug log before this return.
            Logger.errorWithException("消息异常,不符合协议规则 msgId=" + message.getMsgId(), e);
            return null;
        }
        catch (NullPointerException e)
        {
            // A NullPointerException is not logged here; decryptFail records it, and the result
            // check below adds an error log when no plain text was obtained.
            message.decryptFail();
        }

        finally
        {
            //日志输出
            if (message != null)
            {
                // The earlier early return rules out a null message here, so the ciphertext is
                // logged on every remaining path, including the JSONException return.
                Logger.debug("解密之前->" + message.getEncryptContent() + " msgId=" + message.getMsgId());
            }
        }

        //解密结果
        if (TextUtils.isEmpty(encryptContent))
        {
            // Reached on every path except the two returns; empty content calls decryptFail,
            // possibly repeating a call already made in a catch.
            Logger.error("解密失败 msgId=" + message.getMsgId());
            message.decryptFail();
        } else
        {
            Logger.debug("解密成功 msgId=" + message.getMsgId());
        }

        return message;

    }


    /**
     * 解密消息,只支持tea加密和不加密的消息
     *
     * @param message 消息体
     * @return 解密过的消息体
     */
    public static <T extends IMMessage> T decryptMessageChecked(T message)
    {
        // Accepts only flag 2 (tea) and flag 0 (unencrypted); any other flag, including 1 and 3,
        // becomes ApiException2 and a failed message. The generic type lets callers keep their
        // IMMessage subtype.
        DecryptResult decryptResult = null;
        String encryptContent = null;

        if (message == null || message.getEncryptContent() == null)
        {
            if (message != null)
            {
                message.decryptFail();
            }
            Logger.error("message or message.getEncryptContent() is null");
            return message;
        }

        try
        {

            if (2 == message.getEncryptFlag())
            {
                TeaCipher teaCipher = new TeaCipher();
                decryptResult = teaCipher.decrypt(new KeyedDataImpl(message.getTeaKey(), message.getEncryptContent()));

                if (decryptResult != null && !TextUtils.isEmpty(decryptResult.getPlainText()))
                {
                    // Unlike the tea branch of decryptMessage, this one also writes the result's
                    // tea key back onto the message after decoding.
                    encryptContent = decryptResult.getPlainText();

                    //messageBody
                    decodeMessageBody(message, encryptContent);

                    //设置tea密钥
                    message.setTeaKey(decryptResult.getTeaKey());
                } else
                {
                    encryptContent = null;
                }

            } else if (0 == message.getEncryptFlag())
            {

                //不加密,直接解析
                encryptContent = message.getEncryptContent();

                // Only flag 0 reaches here, whereas decryptMessage parses any flag other than 1
                // and 2 as unencrypted.
                if (TextUtils.isEmpty(encryptContent))
                {
                    throw new ApiException2("解密异常 encryptContent 为空");
                }

                //messageBody
                decodeMessageBody(message,encryptContent);

            } else
            {
                // Caught by the ApiException2 handler below, so an unsupported flag yields a
                // failed message rather than a thrown exception.
                throw new ApiException2("解密异常 类型有误");
            }


            if (message.getMsgBody() == null)
            {
                throw new ApiException2("解密异常 message.getMsgBody() == null");
            }

        } catch (ApiException2 e)
        {
            Logger.errorWithException("解密异常 msgId=" + message.getMsgId(), e);
            message.decryptFail();
        } catch (JSONException e)
        {
            Logger.errorWithException("消息异常,不符合协议规则 msgId=" + message.getMsgId(), e);
            // As in decryptMessage, a JSONException returns null after the finally log has run.
            return null;
        }
        catch (NullPointerException e)
        {
            message.decryptFail();
        }

        finally
        {
            //日志输出
            if (message != null)
            {
                Logger.debug("解密之前->" + message.getEncryptContent() + " msgId=" + message.getMsgId());
            }
        }

        //解密结果
        if (TextUtils.isEmpty(encryptContent))
        {
            Logger.error("解密失败 msgId=" + message.getMsgId());
            message.decryptFail();
        } else
        {
            Logger.debug("解密成功 msgId=" + message.getMsgId());
        }

        return message;

    }

    /**
     * A NullPointerException inside body parsing becomes ApiException2, which the callers'
     * handlers log with the message id and mark as failed. JSONException is left to propagate so
     * those callers return null.
     */
    private static void decodeMessageBody(IMMessage message,String encryptContent) throws JSONException, ApiException2 {
        try
        {
            message.decodeBody(encryptContent);
        } catch (NullPointerException e)
        {
            throw  new ApiException2(e);
        }
    }


    /**
     * Flag 1 encrypts with RsaEncryptor, with pubKey carried in the TeaEncryptInfo; any other flag
     * returns the text through PassthroughCodec. Errors propagate as ApiException2.
     */
    public static String encryptText(int encryptFlag, String pubKey, String text) throws ApiException2
    {
        Cipher2<EncryptInfo, String> cipher = null;
        if (1 == encryptFlag)
        {
            cipher = new RsaEncryptor();
        } else
        {
            cipher = new PassthroughCodec();
        }

        // Both ciphers receive the same TeaEncryptInfo with a null first argument;
        // PassthroughCodec reads only its plain text.
        return cipher.encrypt(new TeaEncryptInfo(null, pubKey, text));
    }

    /**
     * 解密文本
     *
     * @return 解密之后的结果,失败时为null
     */
    public static String decryptText(int encryptFlag, String decryptText)
    {
        // Starts null, so any exception, including a NullPointerException from a null decrypt
        // result, is logged and leaves the return value null.
        String plainText = null;
        Cipher2<EncryptInfo, String> cipher = null;
        try
        {
            // Same flag choice as encryptText: 1 selects RSA and every other value selects
            // pass-through.
            if (1 == encryptFlag)
            {
                cipher = new RsaEncryptor();
            } else
            {
                cipher = new PassthroughCodec();
            }
            //解密成功
            plainText = cipher.decrypt(decryptText).getPlainText();
        } catch (Exception e)
        {
            ExceptionLogger.logException(e);
        }

        return plainText;
    }

    /**
     * rtc呼叫信令加密
     *
     * @return 加密之后的结果
     */
    public static RTCCallInfo encryptCallInfo(RTCCallInfo callInfo) throws ApiException2
    {
        // Call signalling has only two paths: flag 1 uses hybrid encryption and any other value
        // sends getPlainText. There is no group, tea or flag-3 path, and NullPointerException is
        // not converted as it is in encryptMessage.
        String encryptText = null;

        if (1 == callInfo.getEncrypt())
        {
            HybridEncryptor hybridEncryptor = new HybridEncryptor();
            encryptText = hybridEncryptor.encrypt(callInfo);
        } else
        {

            try
            {
                //不加密
                encryptText = callInfo.getPlainText();
            } catch (JSONException e)
            {
                throw new ApiException2(e);
            }
        }

        // Changes and returns the same object, as encryptMessage does.
        callInfo.setEncryptContent(encryptText);
        return callInfo;

    }

    /**
     * rtc应答信令加密
     *
     * @return 加密之后的结果
     */
    public static RTCCallANSInfo encryptCallAnsInfo(RTCCallANSInfo ansInfo) throws ApiException2
    {
        // Same flow as encryptCallInfo, applied to the answer signal.
        String encryptText = null;

        if (1 == ansInfo.getEncrypt())
        {
            HybridEncryptor hybridEncryptor = new HybridEncryptor();
            encryptText = hybridEncryptor.encrypt(ansInfo);
        } else
        {

            try
            {
                //不加密
                encryptText = ansInfo.getPlainText();
            } catch (JSONException e)
            {
                throw new ApiException2(e);
            }
        }

        ansInfo.setEncryptContent(encryptText);
        return ansInfo;

    }

    public static RTCCallInfo decryptCallInfo(RTCCallInfo callInfo)
    {
        // Follows decryptMessage for call signalling, but parses with fromJson, reports failure
        // with markDecryptFailed and has no body check. A JSONException marks failure instead of
        // returning null.
        DecryptResult decryptResult = null;
        String encryptContent = null;

        // A null callInfo is returned as null; a non-null one with no ciphertext is marked as
        // failed.
        if (callInfo == null || callInfo.getEncryptContent() == null)
        {
            if (callInfo != null)
            {
                callInfo.markDecryptFailed();
            }
            Logger.error("callInfo or callInfo.getEncryptContent() is null");
            return callInfo;
        }

        try
        {

            //混合解密
            if (1 == callInfo.getEncrypt())
            {
                HybridEncryptor hybridEncryptor = new HybridEncryptor();
                //单聊解密
                decryptResult = hybridEncryptor.decrypt(callInfo.getEncryptContent());

                // Hybrid output is parsed before the tea key is stored, so a parse failure leaves
                // the previous key on the object.
                if (decryptResult != null && !TextUtils.isEmpty(decryptResult.getPlainText()))
                {
                    encryptContent = decryptResult.getPlainText();
                    //json解析
                    callInfo.fromJson(encryptContent);
                    //设置tea密钥
                    callInfo.setTeaKey(decryptResult.getTeaKey());
                } else
                {
                    encryptContent = null;
                }

            } else
            {
                //不加密,直接解析
                encryptContent = callInfo.getEncryptContent();

                // Every flag other than 1 is treated as unencrypted; empty text is routed to the
                // shared handler as ApiException2.
                if (TextUtils.isEmpty(encryptContent))
                {
                    throw new ApiException2("解密异常 encryptContent 为空");
                }

                callInfo.fromJson(encryptContent);
            }

        } catch (ApiException2 | JSONException e)
        {
            // ApiException2 and JSONException share one handler. A NullPointerException is not
            // caught here and propagates to the caller after the finally log.
            Logger.errorWithException("rtc解密异常 msgId=" + callInfo.getMsgId(), e);
            callInfo.markDecryptFailed();
        } finally
        {
            //日志输出
            Logger.debug("rtc解密之前->" + callInfo.getEncryptContent() + " msgId=" + callInfo.getMsgId());
        }

        //解密结果
        if (TextUtils.isEmpty(encryptContent))
        {
            // Any path without plain text, including the catch above, ends here and marks the
            // object as failed, possibly a second time.
            Logger.error("rtc解密失败 msgId=" + callInfo.getMsgId());
            callInfo.markDecryptFailed();
        } else
        {
            Logger.debug("rtc解密成功 msgId=" + callInfo.getMsgId());
        }

        return callInfo;
    }


    /**
     * Same steps as decryptCallInfo, applied to the answer signal.
     */
    public static RTCCallANSInfo decryptCallAnsInfo(RTCCallANSInfo ansInfo)
    {
        DecryptResult decryptResult = null;
        String encryptContent = null;

        if (ansInfo == null || ansInfo.getEncryptContent() == null)
        {
            if (ansInfo != null)
            {
                ansInfo.markDecryptFailed();
            }
            Logger.error("callInfo or callInfo.getEncryptContent() is null");
            return ansInfo;
        }

        try
        {

            //混合解密
            if (1 == ansInfo.getEncrypt())
            {
                // As for call info, flag 1 is the only encrypted path; the recovered tea key is
                // stored after fromJson succeeds.
                HybridEncryptor hybridEncryptor = new HybridEncryptor();
                //单聊解密
                decryptResult = hybridEncryptor.decrypt(ansInfo.getEncryptContent());

                if (decryptResult != null && !TextUtils.isEmpty(decryptResult.getPlainText()))
                {
                    encryptContent = decryptResult.getPlainText();
                    //json解析
                    ansInfo.fromJson(encryptContent);
                    //设置tea密钥
                    ansInfo.setTeaKey(decryptResult.getTeaKey());
                } else
                {
                    encryptContent = null;
                }

            } else
            {
                //不加密,直接解析
                encryptContent = ansInfo.getEncryptContent();

                if (TextUtils.isEmpty(encryptContent))
                {
                    throw new ApiException2("解密异常 encryptContent 为空");
                }

                // A parse failure here goes to the shared handler and leaves encryptContent set,
                // so the object is marked as failed by the catch while the later check logs
                // success.
                ansInfo.fromJson(encryptContent);
            }

        } catch (ApiException2 | JSONException e)
        {
            Logger.errorWithException("rtc解密异常 msgId=" + ansInfo.getMsgId(), e);
            ansInfo.markDecryptFailed();
        } finally
        {
            //日志输出
            Logger.debug("rtc解密之前->" + ansInfo.getEncryptContent() + " msgId=" + ansInfo.getMsgId());
        }

        //解密结果
        if (TextUtils.isEmpty(encryptContent))
        {
            Logger.error("rtc解密失败 msgId=" + ansInfo.getMsgId());
            ansInfo.markDecryptFailed();
        } else
        {
            Logger.debug("rtc解密成功 msgId=" + ansInfo.getMsgId());
        }

        return ansInfo;
    }
}
