// Stand-in for the rd protocol model of the version control frontend: the calls the frontend makes to the backend.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IRdCall

class VcsModel(val getFoldingDescription: IRdCall<DiffFoldingDescriptionRequest, DiffFoldingDescriptionReply?>)
