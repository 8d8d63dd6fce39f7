// Stand-in for the com.bigkoo ConvenientBanner library: callback for a tapped banner page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
