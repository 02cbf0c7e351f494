/*
 * Stand-in for the IGAW SSP ad SDK's answer check: an answer is valid when it has a campaign.
 */
package com.igaworks.ssp.common.util;

import com.igaworks.ssp.common.model.AdRequestResult;

public class ResponseValidator {

    public static boolean isValid(AdRequestResult result) {
        return result != null && ListUtil.isNotEmpty(result.getCampaigns());
    }
}
