package com.velvovik.licensing;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class PackageSignature {

	public static int getSignatureHash(final Context context) {

		int sigHash = 0;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);

			sigHash = pi.signatures[0].hashCode();

		} catch (PackageManager.NameNotFoundException e) {
		}

		return sigHash;

	}

	public static boolean checkSignature(final Context context,
			final String checkSigHash) {
		boolean result = false;

		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] sigs = pi.signatures;
			if (sigs.length > 0) {
				Signature sign = sigs[0];

				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(sign.toByteArray());
				String signature = Base64.encodeToString(md.digest(), 0);
				String code = Long.valueOf(signature.hashCode()).toString();
				if (code.equals(checkSigHash)) {
					result = true;
				}
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.toString();
		} catch (NoSuchAlgorithmException e) {
			e.toString();
		} catch (Exception e) {
			e.toString();
		}

		return result;
	}

}
