/*
 * Holds two process-wide mutable lists, one of pictures and one of locale pictures, which any code
 * can reach through public static fields.
 */
package com.lorvelia.steward.cache;

import com.lorvelia.api.entity.locale.TLocalePic;
import com.lorvelia.api.entity.locale.TPic;

import java.util.ArrayList;
import java.util.List;

public class PicCache
{
	public static List<TPic>              pics        = new ArrayList<>();
	public static List<TLocalePic>        localePics  = new ArrayList<>();
}
