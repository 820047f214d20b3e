/*
 * Chains byte-array transforms as a singly linked list, fixed at construction through the next
 * argument. run starts at the receiver, transforms that link's data field, then stores the result
 * into the next link's data and transforms it there, and so on. The last link's output is
 * returned. Subclasses supply only transform.
 */
package com.amap.api.col.sl3;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract class TransformChain {
    TransformChain next;
    TransformChain() {
    }
    TransformChain(TransformChain next) {
        this.next = next;
    }
    byte[] data = null;

    public void setData(final byte[] data) {

    }
    /**
     * Runs the transform chain, feeding each result into the next link.
     */
    public final byte[] run() throws CertificateException, NoSuchAlgorithmException, IOException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException {
        TransformChain current = this;
        while (true) {
            // The head link transforms its own data field, which is null unless package code
            // assigned it; every later link receives the previous link's result instead.
            final byte[] result = current.transform(current.data);
            current = current.next;
            // A null next marks the tail, so a single-link chain returns its own transform result
            // directly.
            if (current == null) {
                return result;
            }
            current.data = result;
        }
    }

    /**
     * 实现处理逻辑
     * @param b 需要处理的数据
     * @return 处理之后产生的数据
     */
    protected abstract byte[] transform(final byte[] b) throws CertificateException, NoSuchAlgorithmException, IOException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException;
}
