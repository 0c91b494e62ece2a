/*
 * Cognito developer identity provider that passes the account, pool and region straight to the
 * base class and reports the provider name "myfitapp".
 */
package com.talrirex.uis.aws;

import com.amazonaws.auth.AWSAbstractCognitoDeveloperIdentityProvider;
import com.amazonaws.regions.Regions;


public class DeveloperAuthenticationProvider extends AWSAbstractCognitoDeveloperIdentityProvider{


    public DeveloperAuthenticationProvider(String accountId, String identityPoolId, Regions region) {
        super(accountId, identityPoolId, region);

    }


    @Override
    public String getIdentityId() {
        // Overwrites the inherited identityId field on every call, so both return paths give this
        // fixed value.
        identityId = "IDENTITY_ID_PLACEHOLDER";
        if (identityId == null) {
            return identityId;
        }
        return identityId;
    }

    @Override
    public String getProviderName() {
        return "myfitapp";
    }


}
