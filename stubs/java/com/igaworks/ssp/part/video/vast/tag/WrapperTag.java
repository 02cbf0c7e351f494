/*
 * Stand-in for the IGAW SSP ad SDK's VAST Wrapper: the same parts as an InLine, plus the
 * VASTAdTagURI of the wrapped document. Like an InLine's, its Linear creative is null when it
 * has none.
 */
package com.igaworks.ssp.part.video.vast.tag;

import com.igaworks.ssp.part.video.vast.VastDocument;

public class WrapperTag extends InLineTag {

    public WrapperTag(VastDocument.Element element) {
        super(element);
    }

    public String getVastAdTagUri() {
        return _element.text("VASTAdTagURI");
    }
}
