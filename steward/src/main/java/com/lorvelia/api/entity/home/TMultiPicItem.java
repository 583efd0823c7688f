/*
 * Lets the multi-picture record serve as a home-feed item payload unchanged.
 */
package com.lorvelia.api.entity.home;

import com.lorvelia.api.entity.picture.TMultiPic;

public class TMultiPicItem extends TMultiPic implements TItemInfoEntity{

}
