/*
 * Lets Apollo GraphQL map a custom scalar to java.util.Date. decode takes the string form of the
 * incoming value and hands it to TimeHelperKt for parsing, and encode formats a Date back into a
 * GraphQL string through the same helper.
 */
package com.obrilix.properlyv2.classes.misc.apollo;

import com.apollographql.apollo.api.CustomTypeAdapter;
import com.apollographql.apollo.api.CustomTypeValue;
import com.obrilix.properlyv2.domain.TimeHelperKt;

import java.util.Date;

public class ISO8601Adapter implements CustomTypeAdapter<Date>
{

    @Override
    public Date decode(CustomTypeValue value)
    {
        return TimeHelperKt.convertIsoDateStringToDate(value.value.toString());
    }

    @Override
    public CustomTypeValue encode(Date value)
    {
        return new CustomTypeValue.GraphQLString(TimeHelperKt.convertDateToISOString(value));
    }
}
