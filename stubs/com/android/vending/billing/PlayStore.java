package com.android.vending.billing;

import android.os.Bundle;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google Play billing (the store on the device), which can't be had here.
 * Products come from the JSON file named by -Dbilling.products. Owned purchases live in memory.
 * Nothing is paid: buying answers 1 (user canceled) unless a test's own call to approve() allowed
 * that sku, and 7 when the sku is owned. Consume answers 8 for a purchase not owned.
 */
public final class PlayStore {
    /**
     * A fresh RSA pair is made each time the class loads, so publicKey() changes from run to run,
     * unlike Play, which signs with one key fixed for the app.
     */
    private static final KeyPair KEYS = generateKeys();
    private static final Set<String> approved = new HashSet<String>();
    /** sku -> {type, purchase token, purchase JSON, signature} */
    private static final Map<String, String[]> owned = new LinkedHashMap<String, String[]>();

    private PlayStore() {
    }

    /** Lets the next purchase of sku be paid. Only a test calls this. */
    public static synchronized void approve(String sku) {
        approved.add(sku);
    }

    /** The key that verifies the purchase signatures, Base64. */
    public static String publicKey() {
        return Base64.getEncoder().encodeToString(KEYS.getPublic().getEncoded());
    }

    /** The products of that type ("inapp" or "subs") from the products file, by productId. */
    public static Map<String, JSONObject> products(String type) throws IOException, JSONException {
        String file = System.getProperty("billing.products");
        JSONArray products = new JSONArray(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        Map<String, JSONObject> ofType = new LinkedHashMap<String, JSONObject>();
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            if (product.getString("type").equals(type)) {
                ofType.put(product.getString("productId"), product);
            }
        }
        return ofType;
    }

    /** RESPONSE_CODE, and on 0 the purchase's INAPP_PURCHASE_DATA and INAPP_DATA_SIGNATURE. */
    public static synchronized Bundle buy(String type, String sku, String developerPayload) {
        // The answer comes straight back with no purchase screen. Play's getBuyIntent instead
        // answers with a BUY_INTENT to launch, and the purchase data arrives in that activity's
        // result.
        Bundle answer = new Bundle();
        if (owned.containsKey(sku)) {
            answer.putInt("RESPONSE_CODE", 7);
        } else if (!approved.remove(sku)) {
            answer.putInt("RESPONSE_CODE", 1);
        } else {
            // Play's purchase data also carries fields such as orderId, packageName, purchaseTime
            // and purchaseState, which this one leaves out.
            Map<String, String> purchase = new LinkedHashMap<String, String>();
            String purchaseToken = UUID.randomUUID().toString();
            purchase.put("productId", sku);
            purchase.put("purchaseToken", purchaseToken);
            if (developerPayload != null) {
                purchase.put("developerPayload", developerPayload);
            }
            String data = new JSONObject(purchase).toString();
            String signature = sign(data);
            owned.put(sku, new String[] {type, purchaseToken, data, signature});
            answer.putInt("RESPONSE_CODE", 0);
            answer.putString("INAPP_PURCHASE_DATA", data);
            answer.putString("INAPP_DATA_SIGNATURE", signature);
        }
        return answer;
    }

    /** The owned purchases of that type, each {purchase JSON, signature}. */
    public static synchronized List<String[]> purchases(String type) {
        List<String[]> result = new ArrayList<String[]>();
        for (String[] purchase : owned.values()) {
            if (purchase[0].equals(type)) {
                result.add(new String[] {purchase[2], purchase[3]});
            }
        }
        return result;
    }

    /** 0 when the purchase was owned and is now consumed, 8 when it is not owned. */
    public static synchronized int consume(String purchaseToken) {
        for (Map.Entry<String, String[]> entry : owned.entrySet()) {
            if (entry.getValue()[1].equals(purchaseToken)) {
                owned.remove(entry.getKey());
                return 0;
            }
        }
        return 8;
    }

    private static String sign(String data) {
        try {
            Signature signer = Signature.getInstance("SHA1withRSA");
            signer.initSign(KEYS.getPrivate());
            signer.update(data.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signer.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static KeyPair generateKeys() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
