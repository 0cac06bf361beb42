/*
 * Sends one signed CT-e event to a Sefaz event endpoint over SOAP 1.2, with a cteCabecMsg header
 * carrying the UF code and data version, and returns the element inside the reply's body wrapper.
 * The constructor builds a one-operation Axis2 service aimed at the endpoint. cteRecepcaoEvento
 * builds the header from CteCabecMsg, reached through CteCabecMsgE, and wraps the event in
 * cteDadosMsg. It then runs the out-in exchange and keeps the reply's inner element in
 * CteRecepcaoEventoResult.
 */
package br.inf.portalfiscal.www.cte.wsdl.cterecepcaoevento;

import java.rmi.RemoteException;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMNamespace;
import org.apache.axiom.soap.SOAP12Constants;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axiom.soap.SOAPFactory;
import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.OperationClient;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.client.Stub;
import org.apache.axis2.context.MessageContext;
import org.apache.axis2.description.AxisService;
import org.apache.axis2.description.OutInAxisOperation;
import org.apache.axis2.wsdl.WSDLConstants;

/**
 * Cliente Axis2 do web service CteRecepcaoEvento da Sefaz (SOAP 1.2, operação cteRecepcaoEvento,
 * cabeçalho cteCabecMsg), com o que o envio de eventos do CT-e usa. Vai pelo transporte https do
 * commons-httpclient 3, o protocolo que o envio registra.
 */
public class CteRecepcaoEventoStub extends Stub {

    private static final String NS = "http://www.portalfiscal.inf.br/cte/wsdl/CteRecepcaoEvento";
    private static final QName OPERACAO = new QName(NS, "cteRecepcaoEvento");
    /**
     * Shared by all instances and raised once per stub built, so each AxisService name differs;
     * for example, the third stub builds a service named CteRecepcaoEvento3.
     */
    private static int contador = 0;

    public CteRecepcaoEventoStub(String targetEndpoint) throws AxisFault {
        _service = new AxisService("CteRecepcaoEvento" + (++contador));
        _service.addOperation(new OutInAxisOperation(OPERACAO));
        _serviceClient = new ServiceClient(null, _service);
        _serviceClient.getOptions().setTo(new EndpointReference(targetEndpoint));
        // SOAP 1.2 is set on the client so the transport matches the envelope built with the SOAP
        // 1.2 factory.
        _serviceClient.getOptions().setSoapVersionURI(SOAP12Constants.SOAP_ENVELOPE_NAMESPACE_URI);
    }

    public CteRecepcaoEventoResult cteRecepcaoEvento(CteDadosMsg cteDadosMsg, CteCabecMsgE cteCabecMsg) throws RemoteException {
        OperationClient cliente = _serviceClient.createClient(OPERACAO);
        cliente.getOptions().setAction(NS + "/cteRecepcaoEvento");
        SOAPFactory factory = getFactory(SOAP12Constants.SOAP_ENVELOPE_NAMESPACE_URI);
        // A single namespace object with prefix ns1 is used for the header, its children and the
        // body wrapper.
        OMNamespace ns = factory.createOMNamespace(NS, "ns1");
        SOAPEnvelope envelope = factory.getDefaultEnvelope();
        OMElement cabecalho = factory.createOMElement("cteCabecMsg", ns);
        // Both wrappers must be set before the call, because cUF and versaoDados are read through
        // CteCabecMsgE into the header's child elements.
        factory.createOMElement("cUF", ns, cabecalho).setText(cteCabecMsg.cteCabecMsg.cUF);
        factory.createOMElement("versaoDados", ns, cabecalho).setText(cteCabecMsg.cteCabecMsg.versaoDados);
        // addHeader from Stub places the cteCabecMsg block in the envelope header.
        addHeader(cabecalho, envelope);
        OMElement dados = factory.createOMElement("cteDadosMsg", ns);
        // The caller must call setExtraElement before this call; the signed event becomes the only
        // child of cteDadosMsg.
        dados.addChild(cteDadosMsg.extraElement);
        envelope.getBody().addChild(dados);
        MessageContext pedido = new MessageContext();
        pedido.setEnvelope(envelope);
        cliente.addMessageContext(pedido);
        try {
            // With true, execute blocks until the reply has been received.
            cliente.execute(true);
            CteRecepcaoEventoResult result = new CteRecepcaoEventoResult();
            // The reply body's first element is the result wrapper, and its first child is the
            // payload; an empty body leaves the result element null.
            OMElement resposta = cliente.getMessageContext(WSDLConstants.MESSAGE_LABEL_IN_VALUE).getEnvelope().getBody().getFirstElement();
            result.extraElement = resposta == null ? null : resposta.getFirstElement();
            if (result.extraElement != null) {
                // build reads the whole element into memory, so it stays readable after the
                // transport is released below.
                result.extraElement.build();
            }
            return result;
        } finally {
            // Cleanup runs whether execute returned or threw, but only once a transport has been
            // set on the request context.
            if (pedido.getTransportOut() != null) {
                pedido.getTransportOut().getSender().cleanup(pedido);
            }
        }
    }

    /** O corpo do pedido: o evento assinado. */
    public static class CteDadosMsg {

        private OMElement extraElement;

        public void setExtraElement(OMElement extraElement) {
            this.extraElement = extraElement;
        }
    }

    /** Os campos do cabeçalho: UF do emitente e versão dos dados. */
    public static class CteCabecMsg {

        private String cUF;
        private String versaoDados;

        public void setCUF(String cUF) {
            this.cUF = cUF;
        }

        public void setVersaoDados(String versaoDados) {
            this.versaoDados = versaoDados;
        }
    }

    /** O elemento cteCabecMsg do cabeçalho SOAP. */
    public static class CteCabecMsgE {

        private CteCabecMsg cteCabecMsg;

        public void setCteCabecMsg(CteCabecMsg cteCabecMsg) {
            this.cteCabecMsg = cteCabecMsg;
        }
    }

    /** O corpo da resposta: o retEventoCTe. */
    public static class CteRecepcaoEventoResult {

        private OMElement extraElement;

        public OMElement getExtraElement() {
            return extraElement;
        }
    }
}
