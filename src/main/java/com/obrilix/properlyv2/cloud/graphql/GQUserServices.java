/*
 * Builds and enqueues Apollo GraphQL requests for user-level settings on the shared client from
 * GraphQLHandler: notification settings, custom branding and the onboarding video flag.
 * Notification settings are read with CACHE_AND_NETWORK, so their callback can run twice, first
 * with cached data and then with the server's copy. Branding is read NETWORK_ONLY.
 * disableOnBoardingVideo is the only call that takes no callback and gives its caller no result.
 */
package com.obrilix.properlyv2.cloud.graphql;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.fetcher.ApolloResponseFetchers;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.calravan.api.graphql.AllNotificationSettingsQuery;
import com.calravan.api.graphql.CustomBrandingQuery;
import com.calravan.api.graphql.DisableOnBoardingVideoMutation;
import com.calravan.api.graphql.UpdateNotificationSettingMutation;
import com.calravan.api.graphql.type.DeviceTypeEnum;
import com.calravan.api.graphql.type.DisableOnBoardingVideoEnum;
import com.calravan.api.graphql.type.NotificationChannelInput;
import com.calravan.api.graphql.type.NotificationChannelType;
import com.calravan.api.graphql.type.RoleType;
import com.calravan.api.graphql.type.UpdateNotificationChannelInput;

public class GQUserServices {

    /**
     * Lowercase channel names kept as plain strings; updateNotificationSetting takes a
     * NotificationChannelType instead and does not read these.
     */
    public static String NOTIFICATION_CHANNEL_PUSH = "push";
    public static String NOTIFICATION_CHANNEL_TEXT = "sms";
    public static String NOTIFICATION_CHANNEL_EMAIL = "email";


    public static void fetchNotificationSettings(RoleType role, String language, ApolloCall.Callback<AllNotificationSettingsQuery.Data> callback) {
        ApolloClient apolloClient = GraphQLHandler.getInstance().getApolloClient();

        AllNotificationSettingsQuery msg = AllNotificationSettingsQuery.builder()
                .languageCode(language).role(role).build();

        apolloClient.query(msg).responseFetcher(ApolloResponseFetchers.CACHE_AND_NETWORK).enqueue(callback);
    }

    /**
     * The boolean is sent as an integer, so true becomes status 1 and false becomes 0. The channel
     * input is wrapped in UpdateNotificationChannelInput to match the mutation's channel argument.
     */
    public static void updateNotificationSetting(String channelId, NotificationChannelType type, boolean status, ApolloCall.Callback<UpdateNotificationSettingMutation.Data> callback) {

        NotificationChannelInput input = NotificationChannelInput.builder().id(channelId).status(status ? 1 : 0)
                .type(type)
                .build();

        UpdateNotificationChannelInput channel = UpdateNotificationChannelInput.builder().notificationChannel(input).build();

        UpdateNotificationSettingMutation msg = UpdateNotificationSettingMutation.builder().channel(channel).build();

        GraphQLHandler.getInstance().getApolloClient().mutate(msg).enqueue(callback);
    }

    public static void fetchCustomBranding(String cleanerId, ApolloCall.Callback<CustomBrandingQuery.Data> callback) {
        ApolloClient apolloClient = GraphQLHandler.getInstance().getApolloClient();

        // The device is always ANDROID and the language is the current one; only the id comes from
        // the caller.
        CustomBrandingQuery request = CustomBrandingQuery.builder().id(cleanerId)
                .languageCode(ProperlyHelper.getCurrentLanguage()).device(DeviceTypeEnum.ANDROID).build();

        apolloClient.query(request).responseFetcher(ApolloResponseFetchers.NETWORK_ONLY).enqueue(callback);
    }

    public static void disableOnBoardingVideo() {
        ApolloClient apolloClient = GraphQLHandler.getInstance().getApolloClient();

        // Only YES is ever sent, so this method can switch the onboarding video off but never back
        // on.
        DisableOnBoardingVideoMutation request = DisableOnBoardingVideoMutation.builder()
                .disableVideo(DisableOnBoardingVideoEnum.YES).build();

        // The result is ignored either way
        apolloClient.mutate(request).enqueue(new ApolloCall.Callback<DisableOnBoardingVideoMutation.Data>() {
            @Override
            public void onResponse(Response<DisableOnBoardingVideoMutation.Data> response) {
            }

            @Override
            public void onFailure(ApolloException e) {
            }
        });
    }
}
